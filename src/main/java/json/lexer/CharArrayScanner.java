package json.lexer;

import error.LexerException;
import util.Base64Tables;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Scanner over an in-memory char array in which char 26 marks the end of input. On close, small
 * buffers are handed to a per-thread cache.
 */
public final class CharArrayScanner extends BaseScanner {
    /**
     * Holds at most one buffer per thread. Each close overwrites the previous entry.
     */
    private static final ThreadLocal<char[]> bufferCache = new ThreadLocal<>();
    private char[] buffer;

    @Override
    public final String stringAt(int offset, int count) {
        // A negative count is rejected here, before any String is built.
        if (count >= 0) {
            return new String(this.buffer, offset, count);
        }
        throw new StringIndexOutOfBoundsException(count);
    }

    @Override
    protected final void copyChars(int srcPos, char[] dest, int destPos, int length) {
        System.arraycopy(this.buffer, srcPos, dest, destPos, length);
    }

    @Override
    protected final void copyTo(int srcPos, int length, char[] dest) {
        System.arraycopy(this.buffer, srcPos, dest, 0, length);
    }

    @Override
    public final boolean isEndOfText() {
        // Scans from index 0, not from the current position. It returns true only if everything
        // before the first char 26 is whitespace, and sets token 20 in that case.
        int i = 0;
        while (true) {
            char ch = this.buffer[i];
            // char 26 marks the end of the input
            if (ch != 26) {
                if (!isWhitespace(ch)) {
                    return false;
                }
                i++;
            } else {
                this.token = 20;
                return true;
            }
        }
    }

    @Override
    public final char charAt(int index) {
        // past the end of the buffer the input stays at its end mark, char 26
        if (index >= this.buffer.length) {
            return 26;
        }
        return this.buffer[index];
    }

    @Override
    public final BigDecimal decimalValueAtEnd() {
        int start = this.valueStart;
        // A valueStart of -1 means the value begins at index 0.
        if (start == -1) {
            start = 0;
        }
        char last = charAt(start + this.valueLength - 1);
        int length = this.valueLength;
        // drop a trailing type suffix
        if (last == 'L' || last == 'S' || last == 'B' || last == 'F' || last == 'D') {
            length--;
        }
        // Values longer than 65535 characters are rejected, e.g. "12L" parses as 12 after the
        // suffix is dropped.
        if (length <= 65535) {
            return new BigDecimal(this.buffer, start, length, MathContext.UNLIMITED);
        }
        throw new LexerException("decimal overflow");
    }

    @Override
    public void close() {
        super.close();
        char[] chars = this.buffer;
        // keep small buffers for reuse on this thread
        if (chars.length <= 65536) {
            bufferCache.set(chars);
        }
        this.buffer = null;
    }

    @Override
    public final String stringVal() {
        int start = this.valueStart;
        if (start == -1) {
            start = 0;
        }
        int end = start + this.valueLength;
        char last = charAt(end - 1);
        int length = this.valueLength;
        // Same suffix rule as decimalValueAtEnd, e.g. "3.5F" is returned as "3.5".
        if (last == 'L' || last == 'S' || last == 'B' || last == 'F' || last == 'D') {
            length--;
        }
        return new String(this.buffer, start, length);
    }

    @Override
    public final String subStringWith(int offset, int length, int hash, FeatureOption featureOption) {
        return featureOption.intern(this.buffer, offset, length, hash);
    }

    @Override
    public final boolean matchesAt(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            if (charAt(this.position + i) != chars[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final String subStringValue() {
        // Escaped values are read from escapeBuffer starting at 0. Otherwise the read starts one
        // past valueStart, and the range must lie inside the buffer or IllegalStateException is
        // thrown.
        if (this.escaped) {
            return new String(this.escapeBuffer, 0, this.valueLength);
        }
        int start = this.valueStart + 1;
        if (start >= 0) {
            char[] chars = this.buffer;
            if (start <= chars.length - this.valueLength) {
                return new String(chars, start, this.valueLength);
            }
            throw new IllegalStateException();
        }
        throw new IllegalStateException();
    }

    @Override
    public final char[] charsAt(int offset, int count) {
        if (count < 0) {
            throw new StringIndexOutOfBoundsException(count);
        }
        // Offset 0 with the buffer's whole length returns the backing buffer itself, so writes
        // through the result change the scanner's own data.
        if (offset == 0 && count == this.buffer.length) {
            return this.buffer;
        }
        char[] chars = new char[count];
        System.arraycopy(this.buffer, offset, chars, 0, count);
        return chars;
    }

    @Override
    public final int indexOfChar(char ch, int from) {
        // Returns an absolute index. The match test runs before the char 26 check, so searching
        // for 26 returns its position rather than -1.
        int offset = from - this.position;
        while (true) {
            char found = charAt(this.position + offset);
            if (ch == found) {
                return this.position + offset;
            }
            if (found == 26) {
                return -1;
            }
            offset++;
        }
    }

    @Override
    public final char next() {
        // at the end the cursor stays at the buffer's end, on char 26
        int index = Math.min(this.position + 1, this.buffer.length);
        this.position = index;
        // The current char is stored so that later calls to isAtEnd and next can see it.
        this.current = charAt(index);
        return this.current;
    }

    protected CharArrayScanner() {
        super(0);
    }

    /**
     * Opens text: the buffer holds it and char 26 in its last slot. The thread's cached buffer is
     * taken when it has exactly that length.
     */
    public CharArrayScanner(String text) {
        this();
        char[] chars = bufferCache.get();
        if (chars == null || chars.length != text.length() + 1) {
            chars = new char[text.length() + 1];
        } else {
            bufferCache.remove();
        }
        text.getChars(0, text.length(), chars, 0);
        chars[text.length()] = 26;
        this.buffer = chars;
        this.current = chars[0];
    }

    // Decodes the current string value as Base64.
    @Override
    public byte[] bytesValue() {
        // Token 26 is refused. Otherwise the value starts one past valueStart (at 0 in escapeBuffer
        // when it had escapes), and chars with a negative decode-table entry are trimmed from both
        // ends.
        if (this.token == 26) {
            throw new LexerException("TODO");
        }
        char[] chars = this.escaped ? this.escapeBuffer : this.buffer;
        int start = this.escaped ? 0 : this.valueStart + 1;
        int length = this.valueLength;
        if (length == 0) {
            return new byte[0];
        }
        int end = start + length - 1;
        while (start < end && Base64Tables.decodeTable[chars[start]] < 0) {
            start++;
        }
        while (end > 0 && Base64Tables.decodeTable[chars[end]] < 0) {
            end--;
        }
        // One or two trailing '=' are padding. Example: "TWE=" has 4 chars and 1 padding, giving 4
        // * 6 / 8 - 1 = 2 bytes.
        int padding = chars[end] == '=' ? chars[end - 1] == '=' ? 2 : 1 : 0;
        int charCount = (end - start) + 1;
        // When the value is longer than 76 chars and its 77th char is '\r', line breaks are
        // assumed: two separator chars for every 78 chars.
        int separators = length > 76 ? (chars[start + 76] == '\r' ? charCount / 78 : 0) << 1 : 0;
        byte[] bytes = new byte[(((charCount - separators) * 6) >> 3) - padding];
        int byteCount = bytes.length;
        int fullGroupBytes = (byteCount / 3) * 3;
        int tailCount = 0;
        int lineGroups = 0;
        int out = 0;
        while (out < fullGroupBytes) {
            int[] table = Base64Tables.decodeTable;
            int group = (table[chars[start]] << 18) | (table[chars[start + 1]] << 12)
                    | (table[chars[start + 2]] << 6) | table[chars[start + 3]];
            start += 4;
            bytes[out++] = (byte) (group >> 16);
            bytes[out++] = (byte) (group >> 8);
            bytes[out++] = (byte) group;
            // skip the line separator after every 76 characters
            if (separators > 0) {
                lineGroups++;
                // 19 groups of 4 chars fill a 76-char line, after which the 2-char separator is
                // skipped.
                if (lineGroups == 19) {
                    start += 2;
                    lineGroups = 0;
                }
            }
        }
        // Leftover chars of a final partial group are packed from bit 18 downward, and the
        // remaining bytes are taken from bit 16 downward.
        if (out < byteCount) {
            int tail = 0;
            while (start <= end - padding) {
                tail |= Base64Tables.decodeTable[chars[start]] << (18 - (tailCount * 6));
                tailCount++;
                start++;
            }
            int shift = 16;
            while (out < byteCount) {
                bytes[out] = (byte) (tail >> shift);
                shift -= 8;
                out++;
            }
        }
        return bytes;
    }

    @Override
    public boolean isAtEnd() {
        // True at the buffer's end, or when the current char is 26 in the buffer's last slot.
        return this.position == this.buffer.length || (this.current == 26 && this.position + 1 >= this.buffer.length);
    }
}
