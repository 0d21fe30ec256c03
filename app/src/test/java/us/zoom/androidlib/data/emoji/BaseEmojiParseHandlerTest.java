/*
 * Builds a small emoji package in a temporary zip and runs it through BaseEmojiParseHandler. The
 * handler unpacks it into the directory the subclass supplies, then parses the config into
 * categories, a key index and a lookup by first character. The text checks and key search are
 * built on those. The single category holds one emoji with a diversity variant and one marked
 * illegal.
 */
package us.zoom.androidlib.data.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class BaseEmojiParseHandlerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aPackageIsUnpackedAndIndexed() throws Exception {
        final File dir = tmp.newFolder("emoji");
        // Overriding getCommonEmojiDir points the handler's reads and writes at the temporary
        // folder.
        BaseEmojiParseHandler handler = new BaseEmojiParseHandler() {
            @Override
            protected File getCommonEmojiDir() {
                return dir;
            }
        };
        // Nothing is unpacked yet, so the handler reports no emoji installed.
        assertFalse(handler.isEmojiInstalled());

        File zip = tmp.newFile("pkg.zip");
        String config = "{\"categories\":[{\"name\":\"people\",\"emojis\":["
                + "{\"key\":\":thumbsup:\",\"output\":\"\uD83D\uDC4D\",\"diversity\":["
                + "{\"key\":\":thumbsup_tone1:\",\"output\":\"\uD83D\uDC4D\uD83C\uDFFB\"}]},"
                + "{\"key\":\":x:\",\"output\":\"\u274C\",\"illegal\":true}]}]}";
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry(BaseEmojiParseHandler.CONFIG_FILE));
            out.write(config.getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
            // An entry whose name climbs out of the target directory; unpacking must not write it
            // beside dir, as the check after parsing confirms.
            out.putNextEntry(new ZipEntry("../escape.txt"));
            out.write(1);
            out.closeEntry();
        }

        assertTrue(handler.parseEmojiPackage(zip.getPath()));
        assertFalse(new File(dir.getParentFile(), "escape.txt").exists());
        // parseConfigFile reads what parseEmojiPackage unpacked, so it has to come after it.
        handler.parseConfigFile(RuntimeEnvironment.getApplication());

        assertTrue(handler.isEmojiInstalled());
        // The variant is not counted as its own category entry: two emojis, the base and the
        // illegal one.
        assertEquals(2, handler.getEmojiCategories().get(0).getEmojis().size());
        assertTrue(handler.getCommonEmojiByKey(":x:").isIllegal());
        // Variants are still indexed under their own key.
        assertNotNull(handler.getCommonEmojiByKey(":thumbsup_tone1:"));
        MatchEmojiBean bean = handler.getMatchedEmojiOneUnicodes().get('\uD83D');
        assertEquals(4, bean.getEmojiMaxLength());
        assertEquals(":thumbsup:", bean.getEmojis().get("\uD83D\uDC4D").getKey());

        assertTrue(handler.containCommonEmoji("ok \uD83D\uDC4D!"));
        assertFalse(handler.containCommonEmoji("plain text"));
        // Null text is reported as containing no emoji.
        assertFalse(handler.containCommonEmoji(null));
        // the search skips illegal emojis and variants, ignores case and colons
        assertEquals(1, handler.searchCommonEmojiByKey("").size());
        assertEquals(1, handler.searchCommonEmojiByKey(":THUMBS").size());
        // x matches only the illegal emoji, which the search skips.
        assertEquals(0, handler.searchCommonEmojiByKey("x").size());
        // formatShortName drops the colons and turns underscores into spaces.
        assertEquals("thumbs up", handler.formatShortName(":thumbs_up:"));
        // getName gives the key without its colons.
        assertEquals("thumbsup", handler.getCommonEmojiByKey(":thumbsup:").getName());
    }
}
