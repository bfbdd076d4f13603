/*
 * Stops the shared server, waits up to 30 seconds for its main thread to end, and then expects
 * both gates disabled and Probe's disabling logged; isAlive tells a real end from a join that only
 * timed out.
 */
package nl.ixvitec.hxmcpluginloader;

import static nl.ixvitec.hxmcpluginloader.TestServer.LOG;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

/** Runs after all other tests: stopping the server disables the loader and its Haxe plugins. */
@Order(Integer.MAX_VALUE)
class ServerStopTest {

    @Test
    void stopDisablesTheHaxePlugins() throws InterruptedException {
        TestServer.SERVER.stop();
        TestServer.MAIN_THREAD.join(30_000);
        assertFalse(TestServer.MAIN_THREAD.isAlive());
        assertFalse(ProbeGate.enabled);
        assertFalse(HelloGate.enabled);
        assertTrue(LOG.stream().anyMatch(message -> message.contains("Disabled Haxe plugin Probe")));
    }
}
