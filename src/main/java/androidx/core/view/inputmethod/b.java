/*
 * Combines many single-method callback interfaces from Android, Firebase, Google Play tasks and
 * RxJava into one class, so one instance can be handed to any of them. Each instance holds a
 * target object and an integer kind, both fixed at construction. Each callback casts the target to
 * the type it needs and forwards it, with any callback argument, to a method elsewhere. Where one
 * interface method serves several targets, a switch on the kind picks where the call goes, and the
 * last branch is the fallback.
 */
package androidx.core.view.inputmethod;

import android.content.Context;
import android.location.Location;

import androidx.core.os.CancellationSignal;
import androidx.fragment.app.SpecialEffectsController;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.work.impl.WorkDatabase;

import com.cellrebel.sdk.utils.TrackingHelper;
import com.facebook.appevents.internal.FileDownloadTask;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.Transport;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener;
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;
import com.google.firebase.database.android.AndroidAppCheckTokenProvider;
import com.google.firebase.database.android.AndroidAuthTokenProvider;
import com.google.firebase.inappmessaging.internal.CampaignCacheClient;
import com.google.firebase.inappmessaging.internal.DisplayCallbacksImpl;
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.firebase.inappmessaging.internal.MetricsLoggerClient;
import com.google.firebase.inappmessaging.internal.ProxyAnalyticsConnector;
import com.google.firebase.inappmessaging.internal.RateLimitProto$RateLimit;
import com.google.firebase.inappmessaging.internal.RateLimiterClient;
import com.google.firebase.inappmessaging.internal.injection.modules.ProgrammaticContextualTriggerFlowableModule;
import com.google.firebase.inappmessaging.internal.injection.modules.TransportClientModule;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.sessions.EventGDTLogger;
import com.google.firebase.sessions.SessionEvent;
import com.google.internal.firebase.inappmessaging.v1.CampaignProto$ThickContent;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;
import com.norleto.dictionary.fragments.QuizGamePlayOptionFragment;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

// Shared callback: the int field selects which call is made on the target object.
public final class b implements
        InputConnectionCompat.OnCommitContentListener,
        CancellationSignal.OnCancelListener,
        SupportSQLiteOpenHelper.Factory,
        OnSuccessListener,
        OnFailureListener,
        FileDownloadTask.Callback,
        LoginClient.OnCompletedListener,
        SynchronizationGuard.CriticalSection,
        Deferred.DeferredHandler,
        Continuation,
        Predicate,
        Function,
        FlowableOnSubscribe,
        MetricsLoggerClient.EngagementMetricsLoggerInterface,
        SuccessContinuation,
        Transformer,
        OnCompleteListener {

    /**
     * Kind code set by the creator. Only apply, handle, test, then(Task) and execute read it, and
     * any value those switches do not match falls to that method's last branch.
     */
    public final int a;
    /**
     * Target object. A non-null target whose runtime type does not fit the cast made by the
     * callback that fires throws ClassCastException when that callback runs.
     */
    public final Object b;

    /**
     * The constructor takes the target first and the kind second, the reverse of the field order.
     */
    public b(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    // MetricsLoggerClient.EngagementMetricsLoggerInterface
    public void a(byte[] bytes)  { TransportClientModule.a((Transport) b, bytes); }

    @Override // Function, Transformer
    public Object apply(Object value) {
        // Kinds 20 and 23 have their own branches. Every other kind, including codes meant for
        // other interfaces, reaches the EventGDTLogger branch: kind 5, for example, casts the
        // target to EventGDTLogger.
        switch (a) {
            case 20: return DisplayCallbacksImpl.h((TaskCompletionSource)b, (Throwable)value);
            case 23: return RateLimiterClient.g((RateLimiterClient)b, (RateLimitProto$RateLimit)value);
            default: return EventGDTLogger.a((EventGDTLogger) b, (SessionEvent) value);
        }
    }

    // LoginClient.OnCompletedListener
    public void b(LoginClient.Result result) {
        // Here b means the field, not this method, because Java keeps field and method names
        // apart. So the target is cast to LoginFragment.
        LoginFragment.c((LoginFragment)b, result);
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        WorkDatabase.Companion companion = (WorkDatabase.Companion)null;
        Object obj = b;
        return companion.a((Context)obj, configuration);
    }

    @Override // DeferredHandler
    public void handle(Provider provider) {
        // Kinds 11, 12, 17 and 18 each pick one target type, and any other kind treats the target
        // as a ProxyAnalyticsConnector. Kind 12 casts the target to
        // CrashlyticsRemoteConfigListener, not to RemoteConfigDeferredProxy, whose static method
        // it calls.
        switch (a) {
            case 11:
                CrashlyticsNativeComponentDeferredProxy.b((CrashlyticsNativeComponentDeferredProxy)b, provider);
                break;
            case 12:
                RemoteConfigDeferredProxy.a((CrashlyticsRemoteConfigListener)b, provider);
                break;
            case 17:
                AndroidAppCheckTokenProvider.a((AndroidAppCheckTokenProvider)b, provider);
                break;
            case 18:
                AndroidAuthTokenProvider.d((AndroidAuthTokenProvider)b, provider);
                break;
            default:
                ProxyAnalyticsConnector.a((ProxyAnalyticsConnector)b, provider);
                break;
        }
    }

    @Override // OnCancelListener
    public void onCancel() { SpecialEffectsController.Operation.a((SpecialEffectsController.Operation)b); }

    /**
     * This overload takes a Task and the one below takes a File, so both listener interfaces can
     * use the name onComplete without clashing.
     */
    @Override // OnCompleteListener
    public void onComplete(Task task) {
        QuizGamePlayOptionFragment.onUserRegisterComplete((QuizGamePlayOptionFragment)b, task);
    }

    @Override // FileDownloadTask.Callback
    public void onComplete(File file) {
        ((ModelManager.TaskHandler.Companion) null).a((List)b, file);
    }

    /**
     * onFailure expects a LocationCallback target and onSuccess expects a TrackingHelper target.
     * An instance built for one of them throws ClassCastException if it is registered for the
     * other.
     */
    @Override // OnFailureListener
    public void onFailure(Exception e) { TrackingHelper.c((LocationCallback) b, e); }

    @Override // OnSuccessListener
    public void onSuccess(Object object) {
        ((TrackingHelper)b).a((Location)object);
    }

    @Override // Predicate
    public boolean test(Object value) {
        // Kind 19 pairs a CampaignCacheClient target with a FetchEligibleCampaignsResponse value.
        // Any other kind treats the target as a String and the value as
        // CampaignProto$ThickContent.
        switch (a) {
            case 19: return CampaignCacheClient.c((CampaignCacheClient)b, (FetchEligibleCampaignsResponse)value);
            default: return InAppMessageStreamManager.j((String)b, (CampaignProto$ThickContent)value);
        }
    }

    @Override // Continuation
    public Object then(Task task) {
        // Kinds 13 to 16 cast the target to a SessionReportingCoordinator, a CountDownLatch, a
        // Callable or a Runnable. Any other kind treats the target itself as a Task, so the call
        // receives two tasks.
        switch (a) {
            case 13: return SessionReportingCoordinator.b((SessionReportingCoordinator)b, task);
            case 14: return Utils.a((CountDownLatch)b, task);
            case 15: return CrashlyticsWorker.b((Callable)b, task);
            case 16: return CrashlyticsWorker.a((Runnable)b, task);
            default: return FirebaseRemoteConfig.d((Task) b, task);
        }
    }

    /**
     * The compiler tells this overload apart from then(Task) by its parameter type. It takes any
     * Object and returns a Task.
     */
    @Override // SuccessContinuation
    public Task then(Object object) {
        return ConfigFetchHandler.b((ConfigFetchHandler.FetchResponse)b, (ConfigContainer)object);
    }

    @Override // FlowableOnSubscribe
    public void subscribe(FlowableEmitter flowableEmitter) {
        // RxJava calls this once for each subscriber, passing that subscriber's emitter.
        ProgrammaticContextualTriggerFlowableModule.a((ProgrammaticContextualTriggerFlowableModule)b, flowableEmitter);
    }

    @Override // SynchronizationGuard.CriticalSection
    public Object execute() {
        // Kinds 7 and 8 call the store directly and kind 9 goes through Uploader. The switch has
        // no default branch, so every other kind reaches the WorkInitializer call after it.
        switch (a) {
            case 7: return ((ClientHealthMetricsStore)b).loadClientMetrics();
            case 8: return ((EventStore)b).cleanUp();
            case 9: return Uploader.c((Uploader)b);
        }

        return WorkInitializer.a((WorkInitializer)b);
    }
}
