package contacts

import app.support.SharedBase
import app.sync.result.SyncSummary
import org.json.JSONObject

fun importSummaryJson(summary: SyncSummary): JSONObject = SharedBase.summaryToJson(summary)
