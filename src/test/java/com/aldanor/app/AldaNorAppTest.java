/*
 * After a User is saved in UserPreference, running onCreate again restores that user, and a
 * request made through createApi then succeeds with its credentials even though this test never
 * signs in.
 */
package com.aldanor.app;

import com.aldanor.app.api.FindNewApi;
import com.aldanor.app.model.User;
import com.aldanor.app.storage.UserPreference;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AldaNorAppTest extends AppTestCase {

    @Test
    public void restoresTheStoredUserWhenItStartsAndTheServerKnowsIt() {
        UserPreference.save(new User("1"));
        app.onCreate();
        assertEquals("1", AldaNorApp.getUser(app).getUid());
        // No login in this run: the restored user's credentials go with the call.
        assertTrue(AldaNorApp.createApi(app, FindNewApi.class).findNew().toBlocking().first().isSuccess());
    }
}
