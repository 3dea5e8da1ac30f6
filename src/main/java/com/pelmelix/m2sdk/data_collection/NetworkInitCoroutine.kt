/*
 * Entry point that asks the orchestrator's network client to initialize.
 */
package com.pelmelix.m2sdk.data_collection

internal suspend fun runNetworkInit(orchestrator: CollectionOrchestrator) {
    orchestrator.networkClient.initialize()
}
