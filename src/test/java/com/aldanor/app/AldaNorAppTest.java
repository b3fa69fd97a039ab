package com.aldanor.app;

import com.aldanor.app.api.ActivityCateListsApi;
import com.aldanor.app.model.User;
import com.aldanor.app.storage.UserPreference;

import org.junit.Test;

import timber.log.Timber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class AldaNorAppTest extends AppTestCase {

    @Test
    public void startsAndCallsTheServerThroughItsApi() {
        assertNotNull(AldaNorApp.getComponent(app));
        assertFalse(Timber.forest().isEmpty());
        assertFalse(AldaNorApp.isLoggedIn(app));
        assertFalse(AldaNorApp.createApi(app, ActivityCateListsApi.class).getActivityCate()
                .toBlocking().first().data.isEmpty());
    }

    @Test
    public void restoresTheStoredUserWhenItStarts() {
        User user = new User("7");
        UserPreference.save(user);
        app.onCreate();
        assertEquals("7", AldaNorApp.getUser(app).getUid());
    }
}
