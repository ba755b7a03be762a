package api;

import static api.ApiStandIn.signedIn;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The API stand-in's voice, chat and speech paths of the widget voice turn. Voice settings and chat turns
 * are kept per session account; transcription decodes the upload with ffmpeg and runs Debian's
 * pocketsphinx (en-us model) on it, a silent clip giving an empty transcript; the chat reply is made from
 * the message and the request's headers; speech is made from the text with espeak-ng (and ffmpeg for mp3).
 */
final class VoiceRoutes {
    private VoiceRoutes() {}

    /** Clips whose 16-bit RMS stays below this count as silence. */
    private static final double SILENCE_RMS = 100;

    static void register(ApiStandIn server) {
        Map<String, JSONObject> settings = Collections.synchronizedMap(new HashMap<>());
        Map<String, JSONArray> logs = Collections.synchronizedMap(new HashMap<>());
        server.route("GET", "/v1/voice/settings", signedIn((account, request) ->
                ApiStandIn.Response.json(200, settings.getOrDefault(account, new JSONObject()))));
        server.route("PUT", "/v1/voice/settings", signedIn((account, request) -> {
            settings.put(account, new JSONObject(request.text()));
            return ApiStandIn.Response.json(200, settings.get(account));
        }));
        server.route("GET", "/v1/chat/logs", signedIn((account, request) ->
                ApiStandIn.Response.json(200, new JSONObject().put("turns", logs.getOrDefault(account, new JSONArray())))));
        server.route("POST", "/v1/chat/logs", signedIn((account, request) -> {
            JSONObject body = new JSONObject(request.text());
            JSONObject turn = new JSONObject().put("role", body.getString("role"))
                    .put("content", body.getString("content")).put("request_id", body.optString("request_id"));
            logs.computeIfAbsent(account, key -> new JSONArray()).put(turn);
            return ApiStandIn.Response.json(201, turn);
        }));
        server.route("POST", "/v1/ai/chat/respond", signedIn((account, request) -> {
            JSONObject body = new JSONObject(request.text());
            String reply = "You said: " + body.getString("message") + ".";
            String lat = request.header("X-Saga-Device-Lat");
            String lon = request.header("X-Saga-Device-Lon");
            if (lat != null && lon != null) reply += " You are near " + lat + ", " + lon + ".";
            return ApiStandIn.Response.json(200, new JSONObject().put("assistant_text", reply)
                    .put("request_id", body.optString("request_id")).put("language", request.header("X-Saga-Language")));
        }));
        server.route("POST", "/api/voice/transcribe", signedIn((account, request) -> {
            byte[] audio = request.parts().get("audio");
            if (audio == null) return ApiStandIn.Response.json(400, "{\"error\":\"no_audio\"}");
            return inTempDir(dir -> {
                Path clip = Files.write(dir.resolve("clip"), audio);
                Path pcm = dir.resolve("clip.raw");
                run(dir, "ffmpeg", "-loglevel", "error", "-i", clip.toString(), "-ar", "16000", "-ac", "1", "-f", "s16le", pcm.toString());
                String transcript = rms(Files.readAllBytes(pcm)) < SILENCE_RMS ? ""
                        : run(dir, "pocketsphinx_continuous", "-infile", pcm.toString(), "-logfn", "/dev/null").replace('\n', ' ').trim();
                return ApiStandIn.Response.json(200, new JSONObject().put("transcript", transcript));
            });
        }));
        server.route("POST", "/v1/tts/speak", signedIn((account, request) -> {
            JSONObject body = new JSONObject(request.text());
            boolean wav = "wav".equals(body.optString("format"));
            return inTempDir(dir -> {
                Path speech = dir.resolve("speech.wav");
                Files.writeString(dir.resolve("text"), body.getString("text"));
                run(dir, "espeak-ng", "-v", body.optString("voice_id", "en"), "-w", speech.toString(), "-f", dir.resolve("text").toString());
                Path mp3 = dir.resolve("speech.mp3");
                if (!wav) run(dir, "ffmpeg", "-loglevel", "error", "-i", speech.toString(), "-codec:a", "libmp3lame", mp3.toString());
                return new ApiStandIn.Response(200, wav ? "audio/wav" : "audio/mpeg", Files.readAllBytes(wav ? speech : mp3));
            });
        }));
    }

    private interface DirWork {
        ApiStandIn.Response run(Path dir) throws Exception;
    }

    private static ApiStandIn.Response inTempDir(DirWork work) throws Exception {
        Path dir = Files.createTempDirectory("voice-route");
        try {
            return work.run(dir);
        } finally {
            try (Stream<Path> files = Files.walk(dir)) {
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
    }

    /** Runs a tool in dir; answers its standard output, or throws when it fails. */
    private static String run(Path dir, String... command) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).directory(dir.toFile())
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) throw new IOException(command[0] + " failed");
        return out;
    }

    private static double rms(byte[] pcm) {
        ByteBuffer samples = ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN);
        double sum = 0;
        int count = pcm.length / 2;
        for (int i = 0; i < count; i++) sum += Math.pow(samples.getShort(), 2);
        return count == 0 ? 0 : Math.sqrt(sum / count);
    }
}
