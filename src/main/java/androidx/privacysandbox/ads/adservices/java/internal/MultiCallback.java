/*
 * Packs many small callbacks into one class. Each instance holds a target object, a payload object
 * and an integer id, and whichever listener interface it is registered under forwards that
 * callback's argument, together with target and payload, to a static helper. Methods containing a
 * switch use the id to pick a helper, and any id not listed falls to the default branch. The other
 * methods ignore the id, and no field changes after construction.
 */
package androidx.privacysandbox.ads.adservices.java.internal;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.cellrebel.sdk.utils.TrackingHelper;
import com.facebook.appevents.codeless.CodelessManager;
import com.facebook.appevents.codeless.ViewIndexingTrigger;
import com.facebook.appevents.internal.FileDownloadTask;
import com.facebook.appevents.ml.Model;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.internal.FetchedAppSettings;
import com.facebook.internal.PlatformServiceClient;
import com.facebook.login.GetTokenLoginMethodHandler;
import com.facebook.login.LoginClient;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewManager;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;
import com.google.firebase.inappmessaging.internal.ImpressionStorageClient;
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.firebase.inappmessaging.internal.InstallationIdResult;
import com.google.firebase.inappmessaging.internal.RateLimitProto$Counter;
import com.google.firebase.inappmessaging.internal.RateLimitProto$RateLimit;
import com.google.firebase.inappmessaging.internal.RateLimiterClient;
import com.google.firebase.inappmessaging.model.InAppMessage;
import com.google.firebase.inappmessaging.model.RateLimit;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpression;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList;
import com.norleto.dictionary.AdapterInterface.OnLocaleSelectionListener;
import com.norleto.dictionary.activity.SearchResultActivity;
import com.norleto.dictionary.common.GoogleAds;
import com.norleto.dictionary.fragments.UpdateFragment;
import com.norleto.dictionary.marketing.AppRater;
import com.norleto.dictionary.razorPay.RazorPayPayment;
import com.norleto.dictionary.remoteconfig.TopicsRemoteConfig;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.Executor;

import kotlinx.coroutines.Deferred;

/**
 * Implements every interface so one instance can be registered as any of these callbacks; which
 * method runs depends on the interface it was registered through, and the id matters only inside
 * methods that switch on it.
 */
public final class MultiCallback implements CallbackToFutureAdapter.Resolver, PlatformServiceClient.CompletedListener, OnFailureListener, FileDownloadTask.Callback, ViewIndexingTrigger.OnShakeListener, SynchronizationGuard.CriticalSection, FirebaseInAppMessagingDisplay, MaybeOnSubscribe, Continuation, Function, NativeAd.OnNativeAdLoadedListener, OnLocaleSelectionListener, OnCompleteListener {
    // Selects which callback body the shared methods dispatch to.
    public final int $id;
    /**
     * Second argument passed to the helper; its expected type depends on the method and id, for
     * example a LoginClient.Request in completed or a HashSet in apply with id 9.
     */
    public final Object $payload;
    /**
     * First argument passed to the helper, cast to a different type in each branch.
     */
    public final Object $target;

    /**
     * The first argument becomes the target, the second the payload and the int the id. Nothing is
     * checked here, so a mismatched type only shows up as a ClassCastException when the callback
     * fires.
     */
    public MultiCallback(Object obj, Object obj2, int i) {
        this.$id = i;
        this.$target = obj;
        this.$payload = obj2;
    }

    @Override // com.facebook.internal.PlatformServiceClient.CompletedListener
    public void completed(Bundle bundle) {
        // Ignores the id: the bundle is forwarded with the handler target and the request payload.
        GetTokenLoginMethodHandler.a((GetTokenLoginMethodHandler) this.$target, (LoginClient.Request) this.$payload, bundle);
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        // The upstream value becomes the helper's third argument, and the helper's result is
        // returned downstream. Ids 8, 9 and 10 expect a CampaignImpressionList as that value; id
        // 12 expects an InstallationIdResult.
        switch (this.$id) {
            case 8:
                return ImpressionStorageClient.d((ImpressionStorageClient) this.$target, (CampaignImpression) this.$payload, (CampaignImpressionList) obj);
            case 9:
                return ImpressionStorageClient.b((ImpressionStorageClient) this.$target, (HashSet) this.$payload, (CampaignImpressionList) obj);
            case 10:
                return InAppMessageStreamManager.a((InAppMessageStreamManager) this.$target, (Maybe) this.$payload, (CampaignImpressionList) obj);
            case 12:
                return InAppMessageStreamManager.E((InAppMessageStreamManager) this.$target, (CampaignImpressionList) this.$payload, (InstallationIdResult) obj);
            // Any id other than 8, 9, 10 or 12, for example 11, lands here and casts all three
            // values to rate-limit types.
            default:
                return RateLimiterClient.f((RateLimitProto$RateLimit) this.$target, (RateLimit) this.$payload, (RateLimitProto$Counter) obj);
        }
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Whatever the coroutine adapter returns is handed back to CallbackToFutureAdapter, which
        // uses it to describe the future.
        return CoroutineAdapterKt.a((Deferred) this.$target, this.$payload, completer);
    }

    @Override // com.facebook.appevents.codeless.ViewIndexingTrigger.OnShakeListener
    public void onShake() {
        // Ignores the id; a shake forwards the app settings and the String payload.
        CodelessManager.b((FetchedAppSettings) this.$target, (String) this.$payload);
    }

    @Override // io.reactivex.MaybeOnSubscribe
    public void subscribe(MaybeEmitter maybeEmitter) {
        // Runs on each subscription, passing the new emitter along with the Task and the Executor
        // payload; the helper decides what the emitter receives.
        InAppMessageStreamManager.D((Task) this.$target, (Executor) this.$payload, maybeEmitter);
    }

    @Override // com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay
    public void displayMessage(InAppMessage inAppMessage, FirebaseInAppMessagingDisplayCallbacks firebaseInAppMessagingDisplayCallbacks) {
        // The payload Activity is passed alongside the message and its callbacks; the id is not
        // consulted.
        com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplay.a((com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplay) this.$target, (Activity) this.$payload, inAppMessage, firebaseInAppMessagingDisplayCallbacks);
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public Object execute() {
        // Only id 5 treats the payload as an Iterable; every other id treats it as a HashMap.
        switch (this.$id) {
            case 5:
                return Uploader.e((Uploader) this.$target, (Iterable) this.$payload);
            default:
                return Uploader.h((Uploader) this.$target, (HashMap) this.$payload);
        }
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        // Ids 19, 20 and 21 each reach their own helper; any other id goes to the topics helper,
        // where the roles swap so the Activity is the target and the remote config the payload.
        switch (this.$id) {
            case 19:
                UpdateFragment.f((FirebaseRemoteConfig) this.$target, (UpdateFragment) this.$payload, task);
                return;
            case 20:
                AppRater.onReviewFlowRequested((ReviewManager) this.$target, (Activity) this.$payload, task);
                return;
            case 21:
                RazorPayPayment.l((RazorPayPayment) this.$target, (FirebaseRemoteConfig) this.$payload, task);
                return;
            default:
                TopicsRemoteConfig.a((Activity) this.$target, (FirebaseRemoteConfig) this.$payload, task);
                return;
        }
    }

    @Override // com.facebook.appevents.internal.FileDownloadTask.Callback
    public void onComplete(File file) {
        // This overload is chosen by argument type, not by id: the downloaded File goes with the
        // TaskHandler and the Model.
        ModelManager.TaskHandler.Companion.b((ModelManager.TaskHandler) this.$target, (Model) this.$payload, file);
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception exc) {
        // The exception is forwarded as the third argument, after the tracking helper and the
        // LocationCallback.
        TrackingHelper.d((TrackingHelper) this.$target, (LocationCallback) this.$payload, exc);
    }

    @Override // com.norleto.dictionary.AdapterInterface.OnLocaleSelectionListener
    public void onLocaleSelection(String str) {
        SearchResultActivity.onSearchLanguageSelected((SearchResultActivity) this.$target, (MenuItem) this.$payload, str);
    }

    @Override // com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // The loaded ad goes with the Activity target and the FrameLayout payload, whatever the
        // id.
        GoogleAds.onNativeAdLoaded((Activity) this.$target, (FrameLayout) this.$payload, nativeAd);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        // The helper's value becomes the continuation result. Ids 14 and 15 both call the fetch
        // handler with a Date or a HashMap payload; any other id expects a realtime client and a
        // second Task.
        switch (this.$id) {
            case 14:
                return ConfigFetchHandler.c((ConfigFetchHandler) this.$target, (Date) this.$payload, task);
            case 15:
                return ConfigFetchHandler.d((ConfigFetchHandler) this.$target, (HashMap) this.$payload, task);
            default:
                return ConfigRealtimeHttpClient.a((ConfigRealtimeHttpClient) this.$target, (Task) this.$payload, task);
        }
    }
}
