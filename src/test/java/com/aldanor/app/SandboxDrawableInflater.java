package com.aldanor.app;

import android.content.res.Resources;
import android.graphics.drawable.DrawableInflater;

import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Test host fix: AppCompat 23's TintResources builds Resources with the system class loader, which
 * on a device holds the framework but under Robolectric holds un-instrumented copies, so framework
 * drawables named by class (a ProgressBar's) fail to inflate. Drawables are loaded with the sandbox's.
 */
@Implements(DrawableInflater.class)
public class SandboxDrawableInflater {
    @RealObject
    private DrawableInflater real;

    @org.robolectric.annotation.Implementation
    protected void __constructor__(Resources res, ClassLoader classLoader) {
        Shadow.invokeConstructor(DrawableInflater.class, real, ClassParameter.from(Resources.class, res),
                ClassParameter.from(ClassLoader.class, DrawableInflater.class.getClassLoader()));
    }
}
