/*
 * Checks that an ad picture download which the server breaks off is reported as failed and leaves
 * no saved local URL in Hawk. A loopback server on a daemon thread answers every request with a
 * chunked 200 response that carries one three-byte chunk and then closes. downloadFile is called
 * twice on the same URL, so a partial file left by the first try must not make the second one
 * succeed.
 */
package com.elvinix.util;

import static org.junit.Assert.assertFalse;

import com.elvinix.config.EnvironmentFilesPath;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/** The ad picture download that the home screen starts for the next launch's ad. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

    @Test
    public void aPictureWhoseDownloadBrokeOffIsNotTakenAsDownloadedNextTime() throws Exception {
        // Removing any earlier copy keeps the outcome from depending on a file left by a previous
        // run.
        new File(EnvironmentFilesPath.DIRECTORY_PICTURES + "spring.png").delete();
        // Port 0 lets the system pick a free port, and binding to loopback keeps the server local
        // to the test.
        try (ServerSocket server = new ServerSocket(0, 2, InetAddress.getLoopbackAddress())) {
            // a server on loopback whose connection drops after the first part of the picture, each time
            Thread drops = new Thread(() -> {
                while (true) {
                    try (Socket socket = server.accept()) {
                        BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                        String line;
                        // Reads and drops the request headers up to the blank line that ends them,
                        // so the answer goes out only after the whole request is in.
                        while ((line = request.readLine()) != null && !line.isEmpty()) {
                        }
                        // One chunk of length 3 and no closing zero-length chunk, so when the
                        // socket closes at the end of the try the client sees a body cut short.
                        socket.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n3\r\nPNG\r\n"
                                .getBytes(StandardCharsets.UTF_8));
                    } catch (IOException e) {
                        // accept throws once the try-with-resources closes the server socket,
                        // which ends this loop and the thread.
                        return;
                    }
                }
            });
            // As a daemon, the serving thread cannot keep the JVM running after the test.
            drops.setDaemon(true);
            drops.start();
            String url = "http://127.0.0.1:" + server.getLocalPort() + "/img/ad/spring.png";

            assertFalse(FileUtil.downloadFile(url, url));
            assertFalse(FileUtil.downloadFile(url, url));
            assertFalse(Hawk.contains("ad_image_local_url"));
        }
    }
}
