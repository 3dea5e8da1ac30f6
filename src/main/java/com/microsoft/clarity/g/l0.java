/*
 * Captures five values when it is built and passes them unchanged to the static S.a each time get
 * is called, returning that call's result as the supplied value.
 */
package com.microsoft.clarity.g;

import com.microsoft.clarity.models.SessionMetadata;
import com.microsoft.clarity.models.repositories.RepositoryAsset;

import java.util.concurrent.Semaphore;
import java.util.function.Supplier;

public final class l0 implements Supplier {
    public final Semaphore a;
    public final com.microsoft.clarity.n.b b;
    public final SessionMetadata c;
    public final RepositoryAsset d;
    public final S e;

    public l0(Semaphore semaphore, com.microsoft.clarity.n.b options, SessionMetadata sessionMetadata, RepositoryAsset repositoryAsset, S owner) {
        this.a = semaphore;
        this.b = options;
        this.c = sessionMetadata;
        this.d = repositoryAsset;
        this.e = owner;
    }

    @Override
    public final Object get() {
        // Nothing runs at construction. The S.a call waits until a consumer asks for the value,
        // and it runs again on every get, so each call can give a fresh result.
        return S.a(this.a, this.b, this.c, this.d, this.e);
    }
}
