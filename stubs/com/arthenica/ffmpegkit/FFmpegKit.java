// Plain stand-in for the unserved com.arthenica:ffmpeg-kit: copies bytes instead of transcoding, and cuts them into HLS files.
package com.arthenica.ffmpegkit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The command is split into arguments (double quotes group), "-i" names the input and the last
 * argument the output. An output ending in ".m3u8" gets an HLS playlist plus segments holding the
 * input bytes in order, SEGMENT_BYTES each (at least one segment); segments are named by
 * "-hls_segment_filename" (its "%d" is the index) or else as the playlist name without ".m3u8"
 * plus the index and ".ts", counting from "-start_number" (0 by default); each is listed with the
 * "-hls_time" duration (2 by default). Any other output gets a copy of the input. The callback runs
 * on a background thread; a missing input or an I/O error ends the session with return code 1.
 */
public final class FFmpegKit {
    static final int SEGMENT_BYTES = 512 * 1024;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "ffmpegkit");
        thread.setDaemon(true);
        return thread;
    });

    private FFmpegKit() {
    }

    public static FFmpegSession executeAsync(String command, FFmpegSessionCompleteCallback completeCallback) {
        FFmpegSession session = new FFmpegSession(command);
        EXECUTOR.execute(() -> {
            try {
                run(splitArguments(command));
                session.complete(new ReturnCode(ReturnCode.SUCCESS), null);
            } catch (IOException | RuntimeException e) {
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                session.complete(new ReturnCode(1), trace.toString());
            }
            if (completeCallback != null) {
                completeCallback.apply(session);
            }
        });
        return session;
    }

    private static List<String> splitArguments(String command) {
        List<String> arguments = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean quoted = false, inArgument = false;
        for (char c : command.toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
                inArgument = true;
            } else if (Character.isWhitespace(c) && !quoted) {
                if (inArgument) {
                    arguments.add(current.toString());
                    current.setLength(0);
                    inArgument = false;
                }
            } else {
                current.append(c);
                inArgument = true;
            }
        }
        if (inArgument) {
            arguments.add(current.toString());
        }
        return arguments;
    }

    private static String option(List<String> arguments, String name, String fallback) {
        int index = arguments.indexOf(name);
        return index >= 0 && index + 1 < arguments.size() ? arguments.get(index + 1) : fallback;
    }

    private static void run(List<String> arguments) throws IOException {
        String inputPath = option(arguments, "-i", null);
        if (inputPath == null || arguments.isEmpty()) {
            throw new IllegalArgumentException("no input or output in the command");
        }
        File input = new File(inputPath);
        if (!input.isFile()) {
            throw new IOException(inputPath + ": No such file or directory");
        }
        File output = new File(arguments.get(arguments.size() - 1));
        if (output.getName().endsWith(".m3u8")) {
            writeHls(arguments, input, output);
        } else {
            Files.copy(input.toPath(), output.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private static void writeHls(List<String> arguments, File input, File playlist) throws IOException {
        File directory = playlist.getAbsoluteFile().getParentFile();
        directory.mkdirs();
        String baseName = playlist.getName().substring(0, playlist.getName().length() - ".m3u8".length());
        String segmentPattern = option(arguments, "-hls_segment_filename",
                new File(directory, baseName + "%d.ts").getPath());
        int startNumber = Integer.parseInt(option(arguments, "-start_number", "0"));
        String segmentSeconds = option(arguments, "-hls_time", "2");

        StringBuilder text = new StringBuilder()
                .append("#EXTM3U\n#EXT-X-VERSION:3\n")
                .append("#EXT-X-TARGETDURATION:").append(segmentSeconds).append('\n')
                .append("#EXT-X-MEDIA-SEQUENCE:").append(startNumber).append('\n');
        byte[] buffer = new byte[SEGMENT_BYTES];
        try (InputStream in = new FileInputStream(input)) {
            int index = startNumber;
            int read;
            do {
                read = in.readNBytes(buffer, 0, buffer.length);
                if (read == 0 && index > startNumber) {
                    break;
                }
                File segment = new File(segmentPattern.replace("%d", String.valueOf(index)));
                try (OutputStream out = new FileOutputStream(segment)) {
                    out.write(buffer, 0, read);
                }
                text.append(String.format(Locale.US, "#EXTINF:%.6f,\n", Double.parseDouble(segmentSeconds)))
                        .append(segment.getName()).append('\n');
                index++;
            } while (read == buffer.length);
        }
        text.append("#EXT-X-ENDLIST\n");
        Files.write(playlist.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
    }
}
