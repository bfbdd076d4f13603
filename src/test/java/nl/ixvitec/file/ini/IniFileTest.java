/*
 * Tests IniFile end to end in a temporary directory. It writes a raw file, loads it while
 * capturing what load prints to standard output, and checks the parsed top-level keys and sections
 * and the rendered text. It then saves an added comment, deletes the file, and finally loads a
 * file with CRLF line endings.
 */
package nl.ixvitec.file.ini;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IniFileTest {

    @Test
    void loadsSectionsKeysAndCommentsWarnsAboutOtherLinesSavesAndDeletes(@TempDir File dir) throws IOException {
        File file = new File(dir, "app.ini");
        // The sixth line, "nonsense", is not a key, a section header or a comment, so load is
        // expected to warn about it by number.
        Files.write(file.toPath(), "; settings\nname=Probe\n[server]\nport=25565\n; the port\nnonsense\n".getBytes(StandardCharsets.UTF_8));
        // The name is given without extension and the directory separately; the assertions below
        // expect this to resolve to app.ini.
        IniFile ini = new IniFile("app", dir.getPath());
        assertTrue(ini.exists());
        PrintStream out = System.out;
        ByteArrayOutputStream warnings = new ByteArrayOutputStream();
        // Standard output is swapped so the warnings load prints can be read back; the finally
        // block restores it even if load throws.
        System.setOut(new PrintStream(warnings, true, StandardCharsets.UTF_8));
        try {
            assertTrue(ini.load());
        } finally {
            System.setOut(out);
        }
        assertTrue(warnings.toString(StandardCharsets.UTF_8).contains("Warning: Ignored line 6 of app.ini \"nonsense\""));

        assertTrue(ini.keys.first().isComment());
        assertEquals("Probe", ini.keys.last().value);
        Section server = ini.sections.first();
        assertEquals("server", server.get_name());
        assertEquals("25565", server.keys.first().value);
        assertTrue(server.keys.last() instanceof Comment);
        // The expected rendering adds a blank line before the section header and leaves out both
        // the ignored line and the trailing newline.
        String text = "; settings\nname=Probe\n\n[server]\nport=25565\n; the port";
        assertEquals(text, ini.getTextContent());

        ini.keys.add(new Comment("added"));
        assertTrue(ini.save());
        // The added comment joins the top-level keys, so it is written after name=Probe and before
        // the blank line and [server].
        assertEquals(text.replace("Probe\n", "Probe\n; added\n"), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertTrue(ini.delete());
        assertFalse(ini.exists() || file.exists());
        assertFalse(ini.load());

        // With CRLF endings the value must still come out as "1", without a trailing carriage
        // return.
        Files.write(new File(dir, "crlf.ini").toPath(), "[a]\r\nx=1\r\n".getBytes(StandardCharsets.UTF_8));
        IniFile crlf = new IniFile("crlf", dir.getPath());
        assertTrue(crlf.load());
        assertEquals("1", crlf.sections.first().keys.first().value);
    }
}
