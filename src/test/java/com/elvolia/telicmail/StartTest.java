/*
 * Checks under Robolectric that the app has a "mail" notification channel, and that Launch.url
 * gives the resume page with a mailbox query after a start with Launch.UUID but the bare resume
 * page after a start with "inbox".
 */
package com.elvolia.telicmail;

import static org.junit.Assert.assertEquals;

import android.app.NotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startCreatesChannelAndLoadsResumePageWithMailboxOnlyForUuid() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertEquals("mail", manager.getNotificationChannel("mail").getId());
        assertEquals(Launch.RESUME + "?mailbox=" + Launch.UUID, Launch.url(Launch.start(Launch.UUID)));
        assertEquals(Launch.RESUME, Launch.url(Launch.start("inbox")));
    }
}
