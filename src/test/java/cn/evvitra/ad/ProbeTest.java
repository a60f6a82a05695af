package cn.evvitra.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Map;

public class ProbeTest extends AdTestBase {

    @Test
    public void initSendsTheProbe() throws Exception {
        waitFor(() -> server.probes().size() == 1);
        Map<String, String> probe = server.probes().get(0);
        assertEquals("evviTra_app-1", probe.get("appid"));
        assertEquals("1.0", probe.get("sver"));
        assertEquals("2.0.0", probe.get("version"));
        assertEquals("evviTra_AD", probe.get("eventid"));
        assertTrue(probe.get("plat").startsWith("a_"));
        String[] uri = probe.get("uri").split("\\|", -1);
        assertEquals(14, uri.length);
        assertEquals(activity.getPackageName(), uri[1]);
    }
}
