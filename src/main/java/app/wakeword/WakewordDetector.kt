/*
 * Turns a stream of 16-bit PCM samples into wake-word scores by chaining three ONNX models: audio
 * becomes mel-spectrogram rows, the mel history becomes one embedding per frame, and the embedding
 * history becomes one score. feedPcm cuts incoming samples into 1280-sample frames and passes each
 * one to score. score advances the three rolling histories in order, so results depend on the
 * order of calls. Construction loads the models and primes the histories, and close releases the
 * sessions.
 */
package app.wakeword

import ai.onnxruntime.OnnxTensor
import ai.onnxruntime.OrtEnvironment
import ai.onnxruntime.OrtSession
import android.content.Context
import assets.AssetFiles
import buffer.RollingBuffer
import java.nio.FloatBuffer
import kotlin.random.Random

class WakewordDetector(context: Context) : AutoCloseable {

    companion object {
        private const val SAMPLES_PER_FRAME = 1280
    }

    private val env = OrtEnvironment.getEnvironment()
    private val sessionOptions = OrtSession.SessionOptions()

    private val melSession = env.createSession(
        AssetFiles.copyAssetToFile(context, "wakeword/melspectrogram.onnx").absolutePath,
        sessionOptions
    )
    private val melInputName = melSession.inputNames.first()

    private val embeddingSession = env.createSession(
        AssetFiles.copyAssetToFile(context, "wakeword/embedding_model.onnx").absolutePath,
        sessionOptions
    )
    private val embeddingInputName = embeddingSession.inputNames.first()

    private val wakewordSession = env.createSession(
        AssetFiles.copyAssetToFile(context, "wakeword/hey_saga_20260327_162138.onnx").absolutePath,
        sessionOptions
    )
    private val wakewordInputName = wakewordSession.inputNames.first()

    /**
     * Ring of raw samples that score writes directly through index and filled, with 160000 slots.
     */
    private val audioBuffer = RollingBuffer().apply { data = FloatArray(160000) }
    private val melBuffer = RollingBuffer(76, 32)
    private val embeddingBuffer = RollingBuffer(16, 96)
    /**
     * Holds samples left over between feedPcm calls until a whole frame is available.
     */
    private val pendingSamples = ArrayList<Float>(2560)
    private var frameCount = 0

    init {
        // Prime the buffers with deterministic noise, then reset the frame counter
        val rng = Random(0)

        // Fifty frames of integers in [-1000, 1000] prime the histories before real audio arrives,
        // and seed 0 makes the primed state the same on every construction.
        repeat(50) {
            val noiseFrame = FloatArray(SAMPLES_PER_FRAME) {
                rng.nextInt(-1000, 1001).toFloat()
            }
            score(noiseFrame)
        }
        // Resetting here makes the 16-frame zero period in score apply to real audio rather than
        // to the priming frames.
        frameCount = 0
    }

    private fun score(frame: FloatArray): Float {
        val audioData = audioBuffer.data as FloatArray
        val capacity = audioData.size
        for (s in frame) {
            audioData[audioBuffer.index] = s
            audioBuffer.index = (audioBuffer.index + 1) % capacity
            if (audioBuffer.filled < capacity) audioBuffer.filled++
        }

        // The window is the new frame plus 480 earlier samples, capped by what has been written.
        // For a 1280-sample frame that is max(1280, 1760) = 1760, but the very first call has only
        // 1280 samples, so it uses 1280.
        val windowSamples = minOf(maxOf(SAMPLES_PER_FRAME, frame.size + 3 * 160), audioBuffer.filled)
        val audioWindow = FloatArray(windowSamples)
        // The double modulo keeps the start non-negative when the window wraps: index 500 with
        // window 1760 gives -1260 % 160000 = -1260, and adding 160000 gives 158740.
        val start = ((audioBuffer.index - windowSamples) % capacity + capacity) % capacity
        for (i in 0 until windowSamples) {
            audioWindow[i] = audioData[(start + i) % capacity]
        }

        val melFrames: Array<FloatArray> = OnnxTensor.createTensor(
            env,
            FloatBuffer.wrap(audioWindow),
            longArrayOf(1, windowSamples.toLong())
        ).use { melInput ->
            melSession.run(mapOf(melInputName to melInput)).use { melResult ->
                @Suppress("UNCHECKED_CAST")
                val melOutput = melResult[0].getValue() as Array<Array<Array<FloatArray>>>
                val frames = melOutput[0][0]

                for (mf in frames) {
                    for (j in mf.indices) {
                        // Rescales each mel value in place before it enters the history, so -20
                        // becomes 0 and 0 becomes 2.
                        mf[j] = mf[j] / 10.0f + 2.0f
                    }
                }
                frames
            }
        }

        for (row in melFrames) {
            melBuffer.push(row)
        }

        @Suppress("UNCHECKED_CAST")
        val melRows = melBuffer.data as Array<FloatArray>
        // Lays the filled rows out row-major in the 76 x 32 shape of the embedding input, and rows
        // not yet filled stay zero.
        val melContiguous = Array(melBuffer.filled) { i -> melRows[i].copyOf() }
        val melFlat = FloatArray(76 * 32)
        var melOffset = 0
        for (row in melContiguous) {
            row.copyInto(melFlat, melOffset, 0, 32)
            melOffset += 32
        }
        val embeddingFrame = OnnxTensor.createTensor(
            env,
            FloatBuffer.wrap(melFlat),
            longArrayOf(1, 76, 32, 1)
        ).use { embeddingInput ->
            embeddingSession.run(mapOf(embeddingInputName to embeddingInput)).use { embedResult ->
                @Suppress("UNCHECKED_CAST")
                val embeddings = embedResult[0].getValue() as Array<Array<Array<FloatArray>>>

                // Keeps only the first embedding vector and copies it, so the row pushed into the
                // history is an array separate from the model output.
                embeddings[0][0][0].copyOf()
            }
        }

        embeddingBuffer.push(embeddingFrame)
        frameCount++

        @Suppress("UNCHECKED_CAST")
        val embRows = embeddingBuffer.data as Array<FloatArray>
        val embContiguous = Array(embeddingBuffer.filled) { i -> embRows[i].copyOf() }
        val embFlat = FloatArray(16 * 96)
        var embOffset = 0
        for (row in embContiguous) {
            row.copyInto(embFlat, embOffset, 0, 96)
            embOffset += 96
        }

        val score = OnnxTensor.createTensor(
            env,
            FloatBuffer.wrap(embFlat),
            longArrayOf(1, 16, 96)
        ).use { wakewordInput ->
            wakewordSession.run(mapOf(wakewordInputName to wakewordInput)).use { wakeResult ->
                @Suppress("UNCHECKED_CAST")
                val wakewordOutput = wakeResult[0].getValue() as Array<FloatArray>
                wakewordOutput[0][0]
            }
        }

        // The score is still computed for every frame so that the histories keep advancing, but
        // frames 1 to 16 after the reset report 0.
        return if (frameCount <= 16) 0f else score
    }

    fun feedPcm(pcm: ShortArray, produced: Int): Float? {
        // A count of zero or less reports no score. Otherwise only the first produced entries of
        // pcm are read, so produced must not exceed pcm.size.
        if (produced <= 0) return null

        for (i in 0 until produced) {
            pendingSamples.add(pcm[i].toFloat())
        }

        var latestScore: Float? = null
        // Scores every whole pending frame and returns only the last score, or null if fewer than
        // 1280 samples are waiting. For example, 2000 new samples with none pending score one
        // frame and keep 720.
        while (pendingSamples.size >= SAMPLES_PER_FRAME) {
            val frame = FloatArray(SAMPLES_PER_FRAME) { pendingSamples[it] }
            pendingSamples.subList(0, SAMPLES_PER_FRAME).clear()
            latestScore = score(frame)
        }

        return latestScore
    }

    override fun close() {
        wakewordSession.close()
        embeddingSession.close()
        melSession.close()
        sessionOptions.close()
    }
}
