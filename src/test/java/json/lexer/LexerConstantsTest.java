/*
 * Pins the results of LexerConstants' static lookups and helpers under Robolectric, which supplies
 * working android.util.Log and Xml so logging and pull-parser position text can be checked on the
 * JVM. Each test calls the helpers directly with fixed inputs. Results are compared with literal
 * expected values or, for parser positions, with the parser's own description.
 */
package json.lexer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import android.util.Xml;

import feature.FeatureHandle;
import report.Failure;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class LexerConstantsTest {

    @Test
    public void messagesByCode() {
        // Codes map both ways: messageCodeFromText gives the same text that messageText gives for
        // the matching index, while a code with no entry, or null, gives null.
        assertEquals(LexerConstants.messageText(18), LexerConstants.messageCodeFromText("600015"));
        assertEquals(LexerConstants.messageText(14), LexerConstants.messageCodeFromText("600011"));
        assertEquals(LexerConstants.messageText(32), LexerConstants.messageCodeFromText("700004"));
        assertEquals("600015", LexerConstants.messageCode(18));
        assertNull(LexerConstants.messageCodeFromText("600003"));
        assertNull(LexerConstants.messageCodeFromText(null));
    }

    @Test
    public void nameTables() throws Exception {
        // The fourth entry is expected to be the four-letter text "null", not a null reference.
        assertEquals("Device_Sensors", LexerConstants.batteryModeName(2));
        assertEquals("null", LexerConstants.batteryModeName(4));
        assertEquals("EN", LexerConstants.languageName(3));
        assertEquals(4, LexerConstants.textCapitalizationFromName("TextCapitalization.none"));
        assertEquals(1, LexerConstants.soundTypeFromName("SystemSoundType.click"));
        assertEquals(2, LexerConstants.brightnessFromName("Brightness.dark"));
        assertEquals(2, LexerConstants.backgroundModeFromName("transparent"));
        // Failures differ by method: the name lookups throw NoSuchFieldException naming their
        // type, even for null. backgroundModeFromName throws NullPointerException with "Name is
        // null", or IllegalArgumentException for an unknown name.
        NoSuchFieldException unknown = assertThrows(NoSuchFieldException.class,
                () -> LexerConstants.textCapitalizationFromName("TextCapitalization.upper"));
        assertEquals("No such TextCapitalization: TextCapitalization.upper", unknown.getMessage());
        assertEquals("No such SoundType: null",
                assertThrows(NoSuchFieldException.class, () -> LexerConstants.soundTypeFromName(null)).getMessage());
        assertEquals("Name is null",
                assertThrows(NullPointerException.class, () -> LexerConstants.backgroundModeFromName(null)).getMessage());
        assertThrows(IllegalArgumentException.class, () -> LexerConstants.backgroundModeFromName("Opaque"));
    }

    @Test
    public void numberTables() {
        assertEquals(262144, LexerConstants.flagValue(19));
        assertEquals(1048576, LexerConstants.flagValue(20));
        assertEquals(-1, LexerConstants.announceToInt(1));
        assertEquals(1, LexerConstants.brightnessToInt(3));
        // Both are expected to give the same 1-based ordinals as EnumValues.of(3).
        assertArrayEquals(new int[] {1, 2, 3}, LexerConstants.announceValues());
        assertArrayEquals(new int[] {1, 2, 3}, LexerConstants.brightnessValues());
    }

    @Test
    public void buildsError() {
        Throwable cause = new IllegalStateException();
        // The message is the text joined to the number ("code " and 7 give "code 7"), and the
        // cause is kept as the same object.
        Failure failure = LexerConstants.buildError(16, "code ", 7, cause);
        assertEquals("code 7", failure.getMessage());
        assertSame(cause, failure.getCause());
    }

    @Test
    public void logsWarning() {
        // ShadowLog collects across tests, so it is cleared first to make the count of 1 exact.
        ShadowLog.clear();
        // The last argument is the tag, and the message is the text plus the number, logged at
        // WARN.
        LexerConstants.logWarning(16, "retry ", 3, "net");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("net");
        assertEquals(1, logs.size());
        assertEquals(Log.WARN, logs.get(0).type);
        assertEquals("retry 3", logs.get(0).msg);
    }

    @Test
    public void describesParserPosition() throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader("<a>\n<b/></a>"));
        parser.nextTag();
        parser.nextTag();
        StringBuilder sb = new StringBuilder(">");
        // The builder's existing '>' stays in front and the suffix follows the parser's position
        // description.
        String text = LexerConstants.appendPosition(parser, sb, "!");
        assertEquals(">" + parser.getPositionDescription() + "!", text);
        assertTrue(text, text.contains("2"));
    }

    @Test
    public void marksHostAndHandsBackHandle() {
        List<Integer> marks = new ArrayList<>();
        // The lambda records the two values that newFeatureHandle passes to mark; they are
        // expected in argument order, with a non-null handle returned.
        FeatureHandle handle = LexerConstants.newFeatureHandle((first, second) -> {
            marks.add(first);
            marks.add(second);
        }, 3, 4);
        assertEquals(List.of(3, 4), marks);
        assertNotNull(handle);
    }

    @Test
    public void smallHelpers() {
        CharArrayScanner scanner = new CharArrayScanner("abcdefghijklm");
        // Expected to give the char at index 11 of the text.
        assertEquals('l', LexerConstants.charAtOffset(10, 2, -1, scanner));
        assertEquals(17, LexerConstants.computeIndex(7, 3, 4, 1));
        // Expected to take a null first argument without throwing.
        assertEquals(6, LexerConstants.lengthPlus(null, 2));
        // Both append helpers return the whole builder text, including what it held before.
        assertEquals(">java.lang.String", LexerConstants.appendClassName(String.class, new StringBuilder(">")));
        assertEquals(">abc", LexerConstants.appendThree(new StringBuilder(">"), "a", "b", "c"));
    }
}
