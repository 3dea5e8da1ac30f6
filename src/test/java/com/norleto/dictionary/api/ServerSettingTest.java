package com.norleto.dictionary.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norleto.dictionary.application.DictApp;
import com.norleto.dictionary.stubserver.StubServer;

import okhttp3.Request;
import okhttp3.Response;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Retrofit;

/**
 * The app started with the server setting (DictApp) reaches the local back end through its own
 * Retrofit clients.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerSettingTest {

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty(DictApp.SERVER_SETTING, StubServer.start());
    }

    private static Response get(Retrofit client, String path) throws Exception {
        return client.callFactory().newCall(new Request.Builder()
                .url(client.baseUrl().resolve(path)).build()).execute();
    }

    @Test
    public void cdnWordOfTheDayIsTheDatesWord() throws Exception {
        try (Response response = get(CdnAPIClient.getClient(), "wod-data/2026-12-16.json")) {
            assertEquals(200, response.code());
            assertTrue(response.body().string().contains("\"word\":\"Gratitude\""));
        }
        try (Response response = get(CdnAPIClient.getClient(), "wod-data/2020-01-01.json")) {
            assertEquals(404, response.code());
        }
    }

    @Test
    public void fixedHostOfTheApiGoesToTheServer() throws Exception {
        Retrofit client = APIClient.getClient();
        // An absolute URL in APIInterface names its own host; the setting sends it to the server.
        try (Response response = client.callFactory().newCall(new Request.Builder()
                .url("https://words.example/dictionary/webservices/announcement_refresh.php?version=2")
                .build()).execute()) {
            assertTrue(response.body().string().contains("\"anu_list\""));
        }
    }
}
