// Stand-in for jraf android-prefs' @Name (not served by any registry): names the preference key
// that a field is stored under.
package org.jraf.android.prefs;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
public @interface Name {
    String value();
}
