/*
 * Callbacks for a dialog's two outcomes: cancel and confirm.
 */
package cn.belrafen.light.util.permission;

public interface PrivacyComplianceDialogClickListener {
    void onCancel();
    void onSure();
}
