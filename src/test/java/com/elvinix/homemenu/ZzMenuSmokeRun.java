package com.elvinix.homemenu;

import android.app.Activity;
import android.content.Intent;

import com.elvinix.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZzMenuSmokeRun {
    @Test
    public void all() throws Exception {
        AppTest.signIn();
        List<String> names = Files.readAllLines(Paths.get(System.getProperty("smoke.list", "/tmp/menu-screens.txt")));
        StringBuilder out = new StringBuilder();
        PrintStream realErr = System.err;
        for (String name : names) {
            if (name.trim().isEmpty() || name.startsWith("#")) continue;
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            System.setErr(new PrintStream(buf, true));
            String texts = "";
            String thrown = "";
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(name.trim());
                Activity a = AppTest.launch(c, new Intent());
                texts = AppTest.texts(a);
            } catch (Throwable t) {
                java.io.StringWriter sw = new java.io.StringWriter();
                t.printStackTrace(new java.io.PrintWriter(sw));
                thrown = sw.toString();
            } finally {
                System.setErr(realErr);
            }
            out.append("=== ").append(name).append('\n');
            out.append("TEXTS: ").append(texts).append('\n');
            if (!thrown.isEmpty()) out.append("THROWN: ").append(thrown, 0, Math.min(4000, thrown.length())).append('\n');
            String err = buf.toString();
            if (!err.isEmpty()) out.append("ERR: ").append(err, 0, Math.min(6000, err.length())).append('\n');
        }
        Files.write(Paths.get("/tmp/menu-smoke.txt"), out.toString().getBytes("UTF-8"));
    }
}
