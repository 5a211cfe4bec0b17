/*
 * Parses an ELM327 text reply into a mode, a PID and a list of byte arrays. parse splits the reply
 * into lines; the first line sets the mode and PID and contributes the first array, and every
 * later line adds one more array through the Builder. Malformed input throws
 * IllegalArgumentException.
 */
package com.velvivia.drivemode.vehicle.model.chip.elm327;

import com.velvivia.android.commons.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ELM327Response {
    private final int mode;

    private final int pid;

    private final List<byte[]> data;

    private ELM327Response(int mode, int pid, List<byte[]> data) {
        this.mode = mode;
        this.pid = pid;
        this.data = data;
    }

    public static ELM327Response parse(String raw) throws IllegalArgumentException {
        final List<String> lines = StringUtils.splitToList(raw, LINE_PATTERN);

        Builder builder = null;
        for (int i = 0; i < lines.size(); ++i) {
            if (i == 0) {
                builder = parseFirstLine(lines.get(i), lines.size());
            } else {
                parseLine(lines.get(i), builder);
            }
        }

        // The builder stays null only when splitting produced no lines.
        if (builder == null) {
            throw new IllegalArgumentException("Illegal data : " + raw);
        }
        return builder.build();
    }

    /**
     * Splits on a carriage return, on the '>' prompt, or on a single digit followed by ": ".
     */
    private static final Pattern LINE_PATTERN = Pattern.compile("\r|>|[0-9]: ");

    private static final Pattern DATA_PATTERN = Pattern.compile("[0-9]: ");

    private static Builder parseFirstLine(String line, int lineCount) {
        final Builder builder;

        final String[] sublines = DATA_PATTERN.split(line);
        final String data = (sublines.length > 1) ? sublines[1] : sublines[0];
        // Six hex characters is the minimum: two for the mode, two for the PID and at least one
        // data byte.
        if (data.length() < 6) {
            throw new IllegalArgumentException("Illegal data : " + line);
        }

        try {
            // Only the low nibble of the mode byte is kept. For "410C1AF8" the mode is 0x41 & 0xf
            // = 1 and the PID is 0x0C = 12.
            final int mode = Integer.valueOf(data.substring(0, 2), 16) & 0xf;
            final int pid = Integer.valueOf(data.substring(2, 4), 16);

            builder = new Builder(mode, pid, lineCount);
            // The PID byte is included in the data: "410C1AF8" yields {0x0C, 0x1A, 0xF8}.
            builder.addData(hexToBytes(data.substring(2)));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Illegal data : " + line, e);
        }
        return builder;
    }

    private static void parseLine(String line, Builder builder) {
        final String[] sublines = DATA_PATTERN.split(line);
        final String data = (sublines.length > 1) ? sublines[1] : sublines[0];

        // When the line contains a "digit: " prefix, only the third and fourth characters after it
        // become one byte; for example "0C1AF8" gives 0x1A. Otherwise the whole line is decoded.
        builder.addData(hexToBytes((sublines.length > 1) ? data.substring(2, 4) : data));
    }

    private static byte[] hexToBytes(String hex) {
        byte[] data = null;
        try {
            // Odd-length input drops its last character: "ABC" gives one byte, 0xAB. Non-hex
            // characters throw IllegalArgumentException.
            data = new byte[hex.length() / 2];
            for (int i = 0; i < data.length; ++i) {
                data[i] = Integer.valueOf(hex.substring(2 * i, 2 * i + 2), 16).byteValue();
            }
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Illegal data : " + hex);
        }
        return data;
    }

    public int getMode() {
        return mode;
    }

    public int getPid() {
        return pid;
    }

    public List<byte[]> getData() {
        return data;
    }


    private static class Builder {
        private final int mode;

        private final int pid;

        private List<byte[]> data;

        private Builder(int mode, int pid, int lineCount) {
            this.mode = mode;
            this.pid = pid;
            // The line count serves only as an initial capacity hint for the list.
            this.data = new ArrayList<>(lineCount);
        }

        public Builder addData(byte[] data) {
            this.data.add(data);
            return this;
        }

        public ELM327Response build() {
            return new ELM327Response(mode, pid, data);
        }
    }
}
