/*
 * Defers one of several three-argument helper calls into a Runnable. A constructor captures an
 * owner, an int and a payload, and run() passes them to the static helper picked by the id. Ids 0
 * to 3 have their own branch, and any other id falls to the default.
 */
package androidx.profileinstaller;

import androidx.appcompat.app.AppCompatActivity;

import com.cellrebel.sdk.networking.beans.request.FileTransferMetric;
import com.cellrebel.sdk.workers.CollectFileTransferMetricsWorker;
import com.norleto.dictionary.activity.ModuleGameActivity;
import com.norleto.dictionary.activity.ModuleGameSpeechSteps;
import com.norleto.dictionary.activity.ModuleQuizActivity;
import com.norleto.dictionary.activity.ModuleQuizSpeechSteps;

public final class DispatchRunnable implements Runnable {
    // Selects which task run() performs.
    public final int $id;
    public final Object $payload;
    /**
     * Holds the int argument passed to the helper; ids 0 to 2 pass it second, while id 3 and the
     * default pass it last.
     */
    public final int $target;
    public final Object owner;

    /**
     * Convenience form for an activity with a String payload; the final int is the id, and the one
     * before it is the int argument.
     */
    public DispatchRunnable(AppCompatActivity appCompatActivity, String str, int i, int i2) {
        this.$id = i2;
        this.owner = appCompatActivity;
        this.$payload = str;
        this.$target = i;
    }

    /**
     * Same fields as the other constructor, with the owner first and the id last.
     */
    public DispatchRunnable(Object obj, int i, Object obj2, int i2) {
        this.$id = i2;
        this.owner = obj;
        this.$target = i;
        this.$payload = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.$id) {
            case 0:
                DeviceProfileWriter.a((DeviceProfileWriter) this.owner, this.$target, this.$payload);
                return;
            case 1:
                ProfileInstaller.a((ProfileInstaller.DiagnosticsCallback) this.owner, this.$target, this.$payload);
                return;
            case 2:
                CollectFileTransferMetricsWorker.h((CollectFileTransferMetricsWorker) this.owner, this.$target, (FileTransferMetric) this.$payload);
                return;
            case 3:
                ModuleGameSpeechSteps.showError((ModuleGameActivity) this.owner, (String) this.$payload, this.$target);
                return;
            // Id 4 and above, and negative ids, reach this branch, which needs the owner to be a
            // ModuleQuizActivity.
            default:
                ModuleQuizSpeechSteps.showSpeechError((ModuleQuizActivity) this.owner, (String) this.$payload, this.$target);
                return;
        }
    }
}
