package com.pelmelix.m2sdk.coroutines

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Shared holder of every scope; all scopes below use the same exceptionHandler.
 */
internal object AppCoroutineScopes {

    private val exceptionHandler = ScopeExceptionHandler(CoroutineExceptionHandler)

    /** For CPU-centric work. */
    val defaultScope = CoroutineScope(SupervisorJob() + Dispatchers.Default + CoroutineName("mnsiDefaultScope") + exceptionHandler)

    val transmissionScope = CoroutineScope(
        SupervisorJob() +
                Dispatchers.Default +
                CoroutineName("TransmissionScope") + exceptionHandler
    )

    /** Used for IO operations, like network requests, file I/O, etc. */
    val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineName("mnsiIOScope") + exceptionHandler)

    /** No SupervisorJob: a failing child cancels the whole scope. */
    val asyncTaskScope = CoroutineScope(
        Dispatchers.IO + CoroutineName("asyn_task") + exceptionHandler
    )

    /** For handling events related to AutoNDT execution */
    val autoNdtIoScope =
        CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineName("AutoNDTIOScope") + exceptionHandler)

    /** For handling events related to GAID collection but not GAID itself */
    val gaidGeneralIoScope =
        CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineName("GaidGeneralIOScope") + exceptionHandler)

    private val gaidIoScope =
        CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineName("GaidIOScope") + exceptionHandler)

    /** For handling events related to manual NDT execution */
    val manualNdtIoScope =
        CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineName("ManualNDTIOScope") + exceptionHandler)


    // Used for printing the SDK config strings
    private val sdkConfigPrintScope = CoroutineScope(Dispatchers.Default + SupervisorJob() + CoroutineName("SDKConfigPrintIOScope") + exceptionHandler)

    val firebaseEventScope = CoroutineScope(Dispatchers.Default + SupervisorJob() + CoroutineName("FirebaseEventScope") + exceptionHandler)


    // ---------------------------------------------------
    // Channel-based pipelines
    // ---------------------------------------------------
    /** The channel that holds the jobs until they are completed */
    private val jobChannel = Channel<Job>(Channel.UNLIMITED)

    // Drain Job
    init {
        // Drain loop: join() on a LAZY job starts it and waits, so jobs from enqueueDefault and
        // enqueueIo run one at a time in enqueue order, whichever scope they belong to.
        defaultScope.launch {
            for (job in jobChannel) {
                try {
                    // A cancelled or failing job only ends its own join; the loop moves on to the
                    // next job.
                    job.join()
                } catch (e: CancellationException) {
                    // keep draining
                } catch (e: Throwable) {
                    // never kill the drain loop
                }
            }
        }
    }

    /** Used for fetching GAID values. */
    fun getGaidIoScope(): CoroutineScope {
        return gaidIoScope
    }

    /**
     * Starts block at once on defaultScope, outside the jobChannel queue, so it runs in parallel
     * with queued jobs.
     */
    fun launchInDefaultScope(block: suspend CoroutineScope.() -> Unit) {
        lateinit var job: Job

        job = defaultScope.launch {
            block()
        }
    }

    fun getSdkConfigPrintScope(): CoroutineScope = sdkConfigPrintScope

    fun enqueueDefault(block: suspend CoroutineScope.() -> Unit) {
        // LAZY: the job does not run until the drain loop reaches it in jobChannel.
        val job = defaultScope.launch(start = CoroutineStart.LAZY) {
            block()
        }
        // UNLIMITED capacity means trySend does not fail for lack of space, so a queued job is not
        // dropped while the channel stays open.
        jobChannel.trySend(job)
    }

    fun enqueueIo(block: suspend CoroutineScope.() -> Unit) {
        val job = ioScope.launch(start = CoroutineStart.LAZY) {
            block()
        }
        jobChannel.trySend(job)
    }
}
