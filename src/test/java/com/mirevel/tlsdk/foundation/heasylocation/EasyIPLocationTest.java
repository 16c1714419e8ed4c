package com.mirevel.tlsdk.foundation.heasylocation;

import static org.junit.Assert.assertEquals;

import com.mirevel.tlsdk.foundation.heasycache.EasyCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class EasyIPLocationTest {

    @Test
    public void ip2LocationKeepsTheAnswer() throws Exception {
        StandInServer.ensureStarted();

        EasyIPLocation.getInstance().ip2Location();

        assertEquals("Shenzhen", EasyCache.getInstance().getJSONObject(EasyIPLocation.CACHEKEY).getString("city"));
    }
}
