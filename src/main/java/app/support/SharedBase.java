package app.support;

import app.sync.SyncState;
import app.sync.result.SyncSummary;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Base class shared by the system-bar controller and the task runners (the bar setters do nothing
 * here), and holder of the app's sync JSON and file-reading helpers.
 */
public class SharedBase {

    public void setLightNavigationBars(boolean light) {
    }

    public void setLightStatusBars(boolean light) {
    }

    /** {"total", "imported", "skipped"}: imported counts the stored contacts. */
    public static JSONObject summaryToJson(SyncSummary summary) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("total", summary.total);
        json.put("imported", summary.contactIds.size());
        json.put("skipped", summary.total - summary.contactIds.size());
        return new JSONObject(json);
    }

    /** {"calendarStatus", "contactStatus"} with the status names. */
    public static JSONObject stateToJson(SyncState state) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("calendarStatus", state.calendarStatus.name());
        json.put("contactStatus", state.contactStatus.name());
        return new JSONObject(json);
    }

    /** The file's lines, read as UTF-8, without line terminators. */
    public static List<String> readLines(File file) throws IOException {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                lines.add(line);
            }
        }
        return lines;
    }
}
