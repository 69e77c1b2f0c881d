/*
 * Shows a centred dialog that is configured through chained setters before it is shown: the layout
 * resource, the background, an optional width and height as screen fractions, and a
 * DialogViewListener that wires up the inflated views. On the first show, onCreate sets the
 * layout, lets the listener bind to the dialog, then sizes, undims and centres the window. show
 * then makes the window focusable and asks for the soft keyboard.
 */
package com.valrovan.h5frame.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

public class GameExitDialog extends AlertDialog {

    private Context       mContext;
    /**
     * mWidth and mHeight are null while unset, and initDialog then falls back to WRAP_CONTENT.
     */
    private Integer       mWidth;
    private Integer       mHeight;
    /**
     * Required: onCreate calls it unconditionally, so showing the dialog without
     * setDialogViewListener throws NullPointerException.
     */
    private DialogViewListener mDialogListener;
    private int           mDialogResId;
    private int           mBackgroundResId;

    /**
     * GameExitDialog Constructor
     *
     * @param context         context
     */
    public GameExitDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mDialogResId);
        // Runs after setContentView so the listener can find views in the inflated layout, and
        // before initDialog, which only changes the window.
        mDialogListener.bindViewListener(this);
        initDialog();
    }

    /**
     * 是否需要点击空白区域返回
     *
     * @param cancel if true Click outside of the dialog can be closed
     */
    public GameExitDialog setCancel(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    public GameExitDialog setLayoutRes(int dialogResId) {
        this.mDialogResId = dialogResId;
        return this;
    }

    public GameExitDialog setBackgroundRes(int backgroundResId) {
        this.mBackgroundResId = backgroundResId;
        return this;
    }

    public GameExitDialog setDialogViewListener(DialogViewListener listener) {
        this.mDialogListener = listener;
        return this;
    }

    private void initDialog() {
        getWindow().setBackgroundDrawableResource(mBackgroundResId);
        // Zero dim amount together with the cleared FLAG_DIM_BEHIND leaves whatever is behind the
        // dialog undarkened.
        getWindow().setDimAmount(0f);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams windowManagerParams  = getWindow().getAttributes();
        if (mWidth == null) mWidth = WindowManager.LayoutParams.WRAP_CONTENT;
        if (mHeight == null) mHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        windowManagerParams.width = mWidth;
        windowManagerParams.height = mHeight;
        windowManagerParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(windowManagerParams);
    }

    /**
     * Takes effect only if called before the first show, because the size is applied in onCreate.
     * Example: a 1080 px wide display and scale 0.8 give 864 px, with the cast truncating toward
     * zero.
     */
    public GameExitDialog setScreenWidthPercent(float scale) {
        mWidth = (int) (getScreenWidth(mContext) * scale);
        return this;
    }

    public GameExitDialog setScreenHeightPercent(float scale) {
        mHeight = (int) (getScreenHeight(mContext) * scale);
        return this;
    }

    @Override
    public void show() {
        super.show();
        // These flags are cleared after super.show so the window can take focus and text input; an
        // editable view in the custom layout can then raise the keyboard that the next line
        // requests.
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * function use get screen width
     */
    private int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * function use get screen height
     */
    private int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * use bind dialog view id
     */
    public interface DialogViewListener {
        void bindViewListener(GameExitDialog dialog);
    }
}
