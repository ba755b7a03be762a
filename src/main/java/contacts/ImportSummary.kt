package contacts

import app.client.AbstractClient
import app.sync.result.SyncSummary
import org.json.JSONObject

fun importSummaryJson(summary: SyncSummary): JSONObject = AbstractClient.summaryToJson(summary)
