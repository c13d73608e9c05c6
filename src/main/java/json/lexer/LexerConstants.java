/*
 * Static lookup helpers that map small 1-based ordinals to fixed strings or ints, and map names or
 * codes back to ordinals by scanning the ordinals from EnumValues.of. The rest are small builders
 * that append values to a StringBuilder, log a warning, create a Failure or a FeatureHandle, or do
 * index arithmetic. No state is shared between methods. Most lookups end in a NullPointerException
 * on an unknown ordinal, because throw null throws one, while batteryModeName and languageName
 * return the four-letter string "null".
 */
package json.lexer;

import enums.EnumValues;
import feature.FeatureHandle;
import feature.FeatureHost;
import report.Failure;
import text.Strings;

import android.util.Log;

import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;

public final class LexerConstants {

    /**
     * Ordinals 1 to 32 each return one fixed message, and messageCode uses the same ordinals.
     * Zero, negatives and anything above 32 reach throw null and raise a NullPointerException.
     */
    public static String messageText(int i) {
        switch (i) {
            case 1:
                return "\u6587\u4ef6\u83b7\u53d6\u9519\u8bef\uff01";
            case 2:
                return "\u8bf7\u5148\u5bf9\u63d2\u4ef6\u8fdb\u884c\u76d1\u542c\uff01";
            case 3:
                return "\u6821\u9a8c\u6210\u529f\uff0c\u53ef\u8fdb\u884c\u4e00\u952e\u767b\u5f55\uff01";
            case 4:
                return "\u8be5\u63a5\u53e3\u4e3a\u5ef6\u65f6\u767b\u5f55\u63a5\u53e3\uff0c\u8bf7\u5148\u521d\u59cb\u5316\u540e\u518d\u6b21\u8c03\u7528\u8be5\u63a5\u53e3\uff01";
            case 5:
                return "\u83b7\u53d6token\u6210\u529f\uff01";
            case 6:
                return "\u5524\u8d77\u6388\u6743\u9875\u6210\u529f\uff01";
            case 7:
                return "\u5524\u8d77\u6388\u6743\u2eda\u5931\u8d25\uff01\u5efa\u8bae\u5207\u6362\u5230\u5176\u4ed6\u767b\u5f55\u2f45\u5f0f";
            case 8:
                return "\u83b7\u53d6\u8fd0\u8425\u5546\u914d\u7f6e\u4fe1\u606f\u5931\u8d25\uff01\u521b\u5efa\u2f2f\u5355\u8054\u7cfb\u2f2f\u7a0b\u5e08";
            case 9:
                return "\u2f3f\u673a\u7ec8\u7aef\u4e0d\u5b89\u5168\uff01\u5207\u6362\u5230\u5176\u4ed6\u767b\u5f55\u2f45\u5f0f";
            case 10:
                return "\u672a\u68c0\u6d4b\u5230sim\u5361\uff01\u2f64\u6237\u68c0\u67e5 SIM \u5361\u540e\u91cd\u8bd5";
            case 11:
                return "\u8702\u7a9d\u2f79\u7edc\u672a\u5f00\u542f\uff01\u2f64\u6237\u5f00\u542f\u79fb\u52a8\u2f79\u7edc\u540e\u91cd\u8bd5";
            case 12:
                return "\u2f46\u6cd5\u5224\u65ad\u8fd0\u8425\u5546! \u521b\u5efa\u2f2f\u5355\u8054\u7cfb\u2f2f\u7a0b\u5e08";
            case 13:
                return "\u672a\u77e5\u5f02\u5e38\u521b\u5efa\uff01\u2f2f\u5355\u8054\u7cfb\u2f2f\u7a0b\u5e08";
            case 14:
                return "\u83b7\u53d6token\u5931\u8d25\uff01\u5207\u6362\u5230\u5176\u4ed6\u767b\u5f55\u2f45\u5f0f";
            case 15:
                return "\u9884\u53d6\u53f7\u5931\u8d25\uff01";
            case 16:
                return "\u8fd0\u8425\u5546\u7ef4\u62a4\u5347\u7ea7\uff01\u8be5\u529f\u80fd\u4e0d\u53ef\u2f64\u521b\u5efa\u2f2f\u5355\u8054\u7cfb\u2f2f\u7a0b\u5e08";
            case 17:
                return "\u8fd0\u8425\u5546\u7ef4\u62a4\u5347\u7ea7\uff01\u8be5\u529f\u80fd\u5df2\u8fbe\u6700\u2f24\u8c03\u2f64\u6b21\u521b\u5efa\u2f2f\u5355\u8054\u7cfb\u2f2f\u7a0b\u5e08";
            case 18:
                return "\u63a5\u2f1d\u8d85\u65f6\uff01\u5207\u6362\u5230\u5176\u4ed6\u767b\u5f55\u2f45\u5f0f";
            case 19:
                return "\u9884\u53d6\u53f7\u6210\u529f\uff01";
            case 20:
                return "AppID\u3001Appkey\u89e3\u6790\u5931\u8d25! \u79d8\u94a5\u672a\u8bbe\u7f6e\u6216\u8005\u8bbe\u7f6e\u9519\u8bef\uff0c\u8bf7\u5148\u68c0\u67e5\u79d8\u94a5\u4fe1\u606f\uff0c\u5982\u679c\u2f46\u6cd5\u89e3\u51b3\u95ee\u9898\u521b\u5efa\u2f2f\u5355\u8054\u7cfb\u2f2f\u7a0b\u5e08";
            case 21:
                return "\u8bf7\u5148\u521d\u59cb\u5316SDK\uff01";
            case 22:
                return "\u7528\u6237\u70b9\u51fb\u7b2c\u4e09\u65b9\u6309\u94ae\uff01";
            case 23:
                return "\u70b9\u51fb\u767b\u5f55\u65f6\u68c0\u6d4b\u5230\u8fd0\u8425\u5546\u5df2\u5207\u6362\uff01\u2f64\u6237\u9000\u51fa\u6388\u6743\u2eda\uff0c\u91cd\u65b0\u767b\u5f55";
            case 24:
                return "\u52a0\u8f7d\u2f83\u5b9a\u4e49\u63a7\u4ef6\u5f02\u5e38\uff01\u68c0\u67e5\u2f83\u5b9a\u4e49\u63a7\u4ef6\u6dfb\u52a0\u662f\u5426\u6b63\u786e";
            case 25:
                return "\u7ec8\u7aef\u73af\u5883\u68c0\u67e5\u2f40\u6301\u8ba4\u8bc1";
            case 26:
                return "\u7ec8\u7aef\u68c0\u6d4b\u53c2\u6570\u9519\u8bef\u68c0\u67e5\u4f20\u2f0a\u53c2\u6570\u7c7b\u578b\u4e0e\u8303\u56f4\u662f\u5426\u6b63\u786e";
            case 27:
                return "\u6388\u6743\u2eda\u5df2\u52a0\u8f7d\u65f6\u4e0d\u5141\u8bb8\u8c03\u2f64\u52a0\u901f\u6216\u9884\u53d6\u53f7\u63a5\u2f1d\u68c0\u67e5\u662f\u5426\u6709\u6388\u6743\u2eda\u62c9\u8d77\u540e\uff0c\u53bb\u8c03\u2f64preLogin\u6216\u8005accelerateAuthPage\u7684\u63a5\u2f1d\uff0c\u8be5\u2f8f\u4e3a\u4e0d\u5141\u8bb8";
            case 28:
                return "\u7528\u6237\u53d6\u6d88\u767b\u5f55";
            case 29:
                return "\u7528\u6237\u5207\u6362\u5176\u4ed6\u767b\u5f55\u65b9\u5f0f";
            case 30:
                return "\u7528\u6237\u70b9\u51fb\u767b\u5f55\u6309\u94ae";
            case 31:
                return "\u7528\u6237\u52fe\u9009\u534f\u8bae\u9009\u9879";
            case 32:
                return "\u7528\u6237\u70b9\u51fb\u534f\u8bae\u5bcc\u6587\u672c";
            default:
                throw null;
        }
    }

    /**
     * Any ordinal other than 1, 2 or 3, including 0, returns the literal string "null" rather than
     * a null reference, so a caller testing for null never sees a miss.
     */
    public static String batteryModeName(int i) {
        if (i == 1) {
            return "Battery_Saving";
        }
        if (i == 2) {
            return "Device_Sensors";
        }
        if (i == 3) {
            return "Hight_Accuracy";
        }
        return "null";
    }

    /**
     * The match is exact and case sensitive: "opaque" gives 1 and "transparent" gives 2. "Opaque"
     * or any other string raises IllegalArgumentException, and a null name fails earlier with the
     * message "Name is null".
     */
    public static int backgroundModeFromName(String str) {
        Objects.requireNonNull(str, "Name is null");
        if (str.equals("opaque")) {
            return 1;
        }
        if (!str.equals("transparent")) {
            throw new IllegalArgumentException("No enum constant io.flutter.embedding.android.FlutterActivityLaunchConfigs.BackgroundMode." + str);
        }
        return 2;
    }

    /**
     * Every result is a distinct single bit, so results from different ordinals can be ORed into
     * one mask. Ordinals 1 to 19 give 1 << (n - 1), for example 5 gives 16. From 20 on the shift
     * is n, so 20 gives 1048576 (1 << 20) and 24 gives 16777216, and 524288 is never returned.
     */
    public static int flagValue(int i) {
        switch (i) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 4;
            case 4:
                return 8;
            case 5:
                return 16;
            case 6:
                return 32;
            case 7:
                return 64;
            case 8:
                return 128;
            case 9:
                return 256;
            case 10:
                return 512;
            case 11:
                return 1024;
            case 12:
                return 2048;
            case 13:
                return 4096;
            case 14:
                return 8192;
            case 15:
                return 16384;
            case 16:
                return 32768;
            case 17:
                return 65536;
            case 18:
                return 131072;
            case 19:
                return 262144;
            case 20:
                return 1048576;
            case 21:
                return 2097152;
            case 22:
                return 4194304;
            case 23:
                return 8388608;
            case 24:
                return 16777216;
            default:
                throw null;
        }
    }

    /**
     * Equals i - 2 for the three accepted ordinals (1 gives -1, 3 gives 1). Any other value throws
     * a NullPointerException.
     */
    public static int announceToInt(int i) {
        if (i == 1) {
            return -1;
        }
        if (i == 2) {
            return 0;
        }
        if (i == 3) {
            return 1;
        }
        throw null;
    }

    public static int[] brightnessValues() {
        return EnumValues.of(3);
    }

    public static String brightnessName(int i) {
        if (i == 1) {
            return "Brightness.light";
        }
        if (i == 2) {
            return "Brightness.dark";
        }
        throw null;
    }

    /**
     * Same mapping as announceToInt, i - 2 for 1 to 3. brightnessName, however, accepts only 1 and
     * 2.
     */
    public static int brightnessToInt(int i) {
        if (i == 1) {
            return -1;
        }
        if (i == 2) {
            return 0;
        }
        if (i == 3) {
            return 1;
        }
        throw null;
    }

    public static int[] announceValues() {
        return EnumValues.of(3);
    }

    /**
     * Behaves like batteryModeName: an unmatched ordinal returns the string "null" instead of
     * throwing.
     */
    public static String languageName(int i) {
        if (i == 1) {
            return "DEFAULT";
        }
        if (i == 2) {
            return "ZH";
        }
        if (i == 3) {
            return "EN";
        }
        return "null";
    }

    /**
     * textCapitalizationFromName inverts this method over the four ordinals, so a name added here
     * must also fall inside EnumValues.of(4) to be found.
     */
    public static String textCapitalizationName(int i) {
        if (i == 1) {
            return "TextCapitalization.characters";
        }
        if (i == 2) {
            return "TextCapitalization.words";
        }
        if (i == 3) {
            return "TextCapitalization.sentences";
        }
        if (i == 4) {
            return "TextCapitalization.none";
        }
        throw null;
    }

    public static String soundTypeName(int i) {
        if (i == 1) {
            return "SystemSoundType.click";
        }
        if (i == 2) {
            return "SystemSoundType.alert";
        }
        throw null;
    }

    /**
     * Each ordinal from 1 to 32 has its own code, so messageCodeFromText inverts this table.
     */
    public static String messageCode(int i) {
        // The leading digit groups the ordinals: 1 to 4 start with 5, 5 to 27 with 6, and 28 to 32
        // with 7. Codes such as 600003, 600006, 600020 and 600022 are never produced, so
        // messageCodeFromText returns null for them.
        switch (i) {
            case 1:
                return "500000";
            case 2:
                return "500001";
            case 3:
                return "500002";
            case 4:
                return "500003";
            case 5:
                return "600000";
            case 6:
                return "600001";
            case 7:
                return "600002";
            case 8:
                return "600004";
            case 9:
                return "600005";
            case 10:
                return "600007";
            case 11:
                return "600008";
            case 12:
                return "600009";
            case 13:
                return "600010";
            case 14:
                return "600011";
            case 15:
                return "600012";
            case 16:
                return "600013";
            case 17:
                return "600014";
            case 18:
                return "600015";
            case 19:
                return "600016";
            case 20:
                return "600017";
            case 21:
                return "600018";
            case 22:
                return "600019";
            case 23:
                return "600021";
            case 24:
                return "600023";
            case 25:
                return "600024";
            case 26:
                return "600025";
            case 27:
                return "600026";
            case 28:
                return "700000";
            case 29:
                return "700001";
            case 30:
                return "700002";
            case 31:
                return "700003";
            case 32:
                return "700004";
            default:
                throw null;
        }
    }

    // Returns the message text for a result code, or null if the code is unknown.
    public static String messageCodeFromText(String str) {
        // Returns the text of the ordinal, in EnumValues.of(32) order, whose code matches. A null
        // argument never matches.
        for (int i : EnumValues.of(32)) {
            // Example: "600008" equals messageCode(11), so the text for ordinal 11 is returned.
            // The comparison is exact, so "600008 " with a trailing space finds nothing.
            if (messageCode(i).equals(str)) {
                return messageText(i);
            }
        }
        return null;
    }

    /**
     * Full names are needed: "SystemSoundType.alert" gives 2, while "alert" alone falls through to
     * the checked NoSuchFieldException. Each ordinal from EnumValues.of(2) must lie in 1..2, or
     * soundTypeName throws a NullPointerException before the loop finishes.
     */
    public static int soundTypeFromName(String str) throws NoSuchFieldException {
        for (int i : EnumValues.of(2)) {
            if (soundTypeName(i).equals(str)) {
                return i;
            }
        }
        throw new NoSuchFieldException(Strings.concat("No such SoundType: ", str));
    }

    /**
     * "Brightness.dark" gives 2. A null or unmatched name ends in NoSuchFieldException, because
     * equals on a non-null name never returns true for null.
     */
    public static int brightnessFromName(String str) throws NoSuchFieldException {
        for (int i : EnumValues.of(2)) {
            if (brightnessName(i).equals(str)) {
                return i;
            }
        }
        throw new NoSuchFieldException(Strings.concat("No such Brightness: ", str));
    }

    /**
     * "TextCapitalization.none" gives 4. Matching is exact and case sensitive.
     */
    public static int textCapitalizationFromName(String str) throws NoSuchFieldException {
        for (int i : EnumValues.of(4)) {
            if (textCapitalizationName(i).equals(str)) {
                return i;
            }
        }
        throw new NoSuchFieldException(Strings.concat("No such TextCapitalization: ", str));
    }

    /**
     * capacity only presizes the builder and does not limit the length. The message is the prefix
     * followed by the decimal value, so "code " and 42 give "code 42", and cause is passed through
     * with it.
     */
    public static Failure buildError(int capacity, String prefix, int value, Throwable cause) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(prefix);
        sb.append(value);
        return Failure.of(sb.toString(), cause);
    }

    /**
     * String.valueOf turns a null str into "null", so a null str with extra 3 gives 7, and "ab"
     * with 3 gives 5.
     */
    public static int lengthPlus(String str, int extra) {
        return String.valueOf(str).length() + extra;
    }

    /**
     * The builder is changed in place, and the returned text also holds whatever sb already held
     * before the position description and suffix were added.
     */
    public static String appendPosition(XmlPullParser parser, StringBuilder sb, String suffix) {
        sb.append(parser.getPositionDescription());
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * mark runs on the host before the handle is created. The new FeatureHandle gets no arguments,
     * so this code does not link it to the host or to either int.
     */
    public static FeatureHandle newFeatureHandle(FeatureHost host, int first, int second) {
        host.mark(first, second);
        return new FeatureHandle();
    }

    /**
     * Builds the message the same way as buildError, prefix then decimal value, but writes it to
     * the Android log at warn level under tag and returns nothing.
     */
    public static void logWarning(int capacity, String prefix, int value, String tag) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(prefix);
        sb.append(value);
        Log.w(tag, sb.toString());
    }

    /**
     * The three ints are summed before the lookup, and that sum can overflow. With a
     * CharArrayScanner, an index at or past the buffer's end yields char 26 instead of throwing.
     */
    public static char charAtOffset(int base, int offset, int delta, BaseScanner baseScanner) {
        return baseScanner.charAt(base + offset + delta);
    }

    /**
     * Example: value 10, origin 4, scale 3 and shift 2 give (6 * 3) + 2 = 20. Overflow wraps
     * silently in int arithmetic.
     */
    public static int computeIndex(int value, int origin, int scale, int shift) {
        return ((value - origin) * scale) + shift;
    }

    /**
     * getName gives the binary name, so a nested class appears with a '$' separator. The returned
     * text includes anything already in sb.
     */
    public static String appendClassName(Class<?> cls, StringBuilder sb) {
        sb.append(cls.getName());
        return sb.toString();
    }

    /**
     * The three strings are appended in argument order, and a null one appends "null". The result
     * is the builder's whole content, not just these three strings.
     */
    public static String appendThree(StringBuilder sb, String first, String second, String third) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        return sb.toString();
    }
}
