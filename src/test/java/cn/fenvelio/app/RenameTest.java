/*
 * Puts two art files and a stale 3x file in a temporary folder, points Rename at that folder and
 * runs it while capturing standard output. It then checks that each output folder holds only the
 * renamed file, with its bytes unchanged.
 */
package cn.fenvelio.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Job M1: Rename.main sorts a folder's @2x/@3x art into 2x/ and 3x/ under the app's naming rule. */
public class RenameTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void sortsAndRenamesArt() throws Exception {
        File dir = folder.getRoot();
        Files.write(new File(dir, "Home.Tab@2x.png").toPath(), new byte[]{1, 2});
        Files.write(new File(dir, "Cart@3x.PNG").toPath(), new byte[]{3});
        // a stale file from an earlier run is cleared
        new File(dir, "3x").mkdir();
        // old.png must not survive, because the 3x check below expects ic_cart.png alone.
        Files.write(new File(dir, "3x/old.png").toPath(), new byte[]{9});

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is captured so the loop can watch for Rename's completion message. The
        // original stream is restored in finally, even if main throws.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            Rename.path = dir.getPath();
            Rename.main(new String[0]);
            // The test does not assume the work is done when main returns. It polls every 20 ms,
            // for up to 10 s, for the completion message.
            long end = System.currentTimeMillis() + 10_000;
            while (!printed.toString("UTF-8").contains("重命名，完成") && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
        } finally {
            System.setOut(out);
        }

        assertEquals(Arrays.asList("ic_hometab.png"), Arrays.asList(new File(dir, "2x").list()));
        assertEquals(Arrays.asList("ic_cart.png"), Arrays.asList(new File(dir, "3x").list()));
        assertArrayEquals(new byte[]{1, 2}, Files.readAllBytes(new File(dir, "2x/ic_hometab.png").toPath()));
        assertEquals(new String(new byte[]{3}, StandardCharsets.ISO_8859_1),
                new String(Files.readAllBytes(new File(dir, "3x/ic_cart.png").toPath()), StandardCharsets.ISO_8859_1));
    }
}
