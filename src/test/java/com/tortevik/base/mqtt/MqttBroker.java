package com.tortevik.base.mqtt;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * The MQTT broker the MQTT tests talk to: the one on 127.0.0.1 at the port of the system property "mqtt.port"
 * (default 1883; .ci/run starts Debian's mosquitto there), or, when none answers, a mosquitto started here as a
 * child process on that port (with only -p it listens on loopback alone) and stopped by stop().
 */
public final class MqttBroker {

    private static Process started;

    private MqttBroker() {
    }

    /** "tcp://127.0.0.1:<port>" of a broker that answers, starting one when none does. */
    public static synchronized String uri() throws IOException {
        int port = port();
        if (!answers(port)) {
            start(port);
        }
        return "tcp://127.0.0.1:" + port;
    }

    public static int port() {
        return Integer.getInteger("mqtt.port", 1883);
    }

    /** Stops the broker that uri() started, if it started one. */
    public static synchronized void stop() throws InterruptedException {
        if (started != null) {
            started.destroy();
            started.waitFor();
            started = null;
        }
    }

    /** Disconnects a client that is still connected (the client refuses to close while connected), then closes it. */
    public static void close(IMqttClient client) {
        if (client.isConnected()) {
            client.disconnect(null);
            await(() -> !client.isConnected());
        }
        client.close();
    }

    /** Runs the main looper until done holds, waiting for the client's callbacks (at most ten seconds). */
    public static boolean await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ((ShadowPausedLooper) Shadow.extract(Looper.getMainLooper())).poll(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    private static boolean answers(int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", port), 1000);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Starts mosquitto and reads its log until it says it is running (or it ends). */
    private static void start(int port) throws IOException {
        Process process = new ProcessBuilder("mosquitto", "-p", String.valueOf(port)).redirectErrorStream(true).start();
        BufferedReader log = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        StringBuilder text = new StringBuilder();
        String line;
        while ((line = log.readLine()) != null) {
            text.append(line).append('\n');
            if (line.endsWith(" running")) {
                break;
            }
        }
        if (line == null) {
            process.destroy();
            throw new IOException("mosquitto did not start on port " + port + ":\n" + text);
        }
        started = process;
        Thread drain = new Thread(() -> {
            try {
                while (log.readLine() != null) {
                    // the broker's log is not needed once it runs
                }
            } catch (IOException e) {
                // the broker has stopped
            }
        }, "mosquitto-log");
        drain.setDaemon(true);
        drain.start();
    }
}
