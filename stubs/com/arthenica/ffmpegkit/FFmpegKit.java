// Stand-in for ffmpeg-kit (com.arthenica.ffmpegkit), which is not served here: runs the Debian
// ffmpeg executable ("ffmpeg" on the PATH) with the command's arguments.
package com.arthenica.ffmpegkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class FFmpegKit {

    private FFmpegKit() {
    }

    /**
     * Splits the command on spaces outside double quotes, runs ffmpeg with those arguments on a
     * worker thread, hands each output line to logCallback and then calls completeCallback with a
     * session that is COMPLETED when ffmpeg exited with 0, FAILED otherwise. Statistics are not
     * reported.
     */
    public static FFmpegSession executeAsync(String command, FFmpegSessionCompleteCallback completeCallback,
                                             LogCallback logCallback, StatisticsCallback statisticsCallback) {
        FFmpegSession session = new FFmpegSession(parseArguments(command));
        Thread worker = new Thread(() -> {
            session.run(logCallback);
            if (completeCallback != null) {
                completeCallback.apply(session);
            }
        }, "ffmpeg-kit");
        worker.start();
        return session;
    }

    static List<String> parseArguments(String command) {
        List<String> arguments = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean quoted = false;
        boolean any = false;
        for (char c : command.toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
                any = true;
            } else if (c == ' ' && !quoted) {
                if (any) {
                    arguments.add(current.toString());
                }
                current.setLength(0);
                any = false;
            } else {
                current.append(c);
                any = true;
            }
        }
        if (any) {
            arguments.add(current.toString());
        }
        return arguments;
    }

    /** Runs ffmpeg with the arguments; returns its exit code, or -1 when it could not run. */
    static int runFfmpeg(List<String> arguments, LogCallback logCallback) {
        List<String> commandLine = new ArrayList<>();
        commandLine.add("ffmpeg");
        commandLine.addAll(arguments);
        try {
            Process process = new ProcessBuilder(commandLine).redirectErrorStream(true)
                    .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null"))).start();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (logCallback != null) {
                        logCallback.apply(new Log(line));
                    }
                }
            }
            return process.waitFor();
        } catch (Exception e) {
            if (logCallback != null) {
                logCallback.apply(new Log(e.toString()));
            }
            return -1;
        }
    }
}
