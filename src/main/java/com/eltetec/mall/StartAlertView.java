/*
 * A LinearLayout that inflates start_alert into itself and wires three text views to the
 * ServiceClickListener callbacks. These are: read the agreement, exit, and accept and enter. Each
 * click is forwarded only when a listener has been set; otherwise it is ignored. The three shorter
 * constructors chain into the three-argument one, which is the only path that inflates the layout.
 */
package com.eltetec.mall;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StartAlertView extends LinearLayout {


    /**
     * Package-private and filled only by initView; they stay null if initView never runs.
     */
    TextView knowTextView;
    TextView serviceTextView;
    TextView knowExitTextView;


    /**
     * Set through setServiceClickListener; it may be null, so each click handler checks it first.
     */
    ServiceClickListener serviceClickListener;


    public interface ServiceClickListener{
         //跳转查看服务协议
         void lookServiceClickListener();
         //知道了但是不进入app
         void knowExitClickListener();
        //同意服务协议并且进入app
        void knowClickListener();
    }

    public StartAlertView(Context context) {
        this(context,null);
    }

    public StartAlertView(Context context, @Nullable AttributeSet attrs) {
        // Passes a default style attribute of 0, so only the inflated layout sets the look.
        this(context,attrs,0);
    }

    public StartAlertView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Does not call initView, so a view built this way has no inflated children and its text view
     * fields stay null.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public StartAlertView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initView(Context context) {
        // Passing this as root attaches the layout here, and the returned view is this layout
        // itself, so the lookups search its children.
        View view  = LayoutInflater.from(context).inflate(R.layout.start_alert, this);
        knowTextView = view.findViewById(R.id.tv_know);
        serviceTextView = view.findViewById(R.id.tv_look);
        knowExitTextView = view.findViewById(R.id.tv_know_exit);
        serviceTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (serviceClickListener!=null){
                    serviceClickListener.lookServiceClickListener();
                }
            }
        });
        knowExitTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (serviceClickListener!=null){
                    serviceClickListener.knowExitClickListener();
                }
            }
        });
        knowTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (serviceClickListener!=null){
                    serviceClickListener.knowClickListener();
                }
            }
        });
    }


    /**
     * Replaces any earlier listener; passing null makes all three clicks do nothing.
     */
    public void setServiceClickListener(ServiceClickListener serviceClickListener) {
        this.serviceClickListener = serviceClickListener;
    }
}
