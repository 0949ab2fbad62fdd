/*
 * Builds a styled dialog from the dialog_basic layout with an optional title, message and buttons.
 * builder() inflates the layout and hides every part; the setters fill in text and record which
 * parts were asked for; show() reveals only those parts and then displays the dialog. The calls
 * must go in that order: constructor, builder(), any setters, then show(). Passing an empty string
 * to a setter puts a built-in default label in its place.
 */
package com.valdania.smallkai.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valdania.smallkai.R;

public class AlertDialogBuilder {

  private Context context;
  private Dialog dialog;

  private TextView txt_title;
  private TextView txt_msg;
  private Button btn_neg;
  private Button btn_pos;

  /**
   * These flags are set by the setters and read only by setLayout, so visibility is decided when
   * show() runs, not when each setter is called.
   */
  private boolean showTitle = false;
  private boolean showMsg = false;
  private boolean showPosBtn = false;
  private boolean showNegBtn = false;

  public AlertDialogBuilder(Context context) {
    this.context = context;
  }

  /**
   * Must be called before any other method, because it creates the dialog and looks up the views
   * that the setters and setLayout use. The title and both buttons are hidden through their parent
   * containers, but the message view is hidden directly.
   */
  public AlertDialogBuilder builder() {
    //获取Dialog布局
    View view = LayoutInflater.from(context).inflate(R.layout.dialog_basic, null);

    //获取控件
    txt_title = view.findViewById(R.id.tv_title);
    ((View) txt_title.getParent()).setVisibility(View.GONE);
    txt_msg = view.findViewById(R.id.tv_msg);
    txt_msg.setVisibility(View.GONE);
    btn_neg = view.findViewById(R.id.btn_negative);
    ((View) btn_neg.getParent()).setVisibility(View.GONE);
    btn_pos = view.findViewById(R.id.btn_positive);
    ((View) btn_pos.getParent()).setVisibility(View.GONE);

    //定义Dialog
    dialog = new Dialog(context, R.style.BasicDialog);//创建Dialog并设置样式主题
    dialog.setContentView(view);
    return this;
  }

  public AlertDialogBuilder setTitle(String title) {

    showTitle = true;
    // An empty title falls back to a default label. setMsg and both button setters follow the same
    // rule.
    if ("".equals(title)) {
      txt_title.setText("标题");
    } else {
      txt_title.setText(title);
    }
    return this;
  }

  public AlertDialogBuilder setMsg(String msg) {

    showMsg = true;
    if ("".equals(msg)) {
      txt_msg.setText("消息");
    } else {
      txt_msg.setText(msg);
    }
    return this;
  }

  public AlertDialogBuilder setCancelable(boolean cancel) {
    dialog.setCancelable(cancel);
    return this;
  }

  public AlertDialogBuilder setPositiveButton(String text, final View.OnClickListener listener) {
    showPosBtn = true;
    if ("".equals(text)) {
      btn_pos.setText("确定");
    } else {
      btn_pos.setText(text);
    }
    // The caller's listener runs first and the dialog is dismissed afterwards, so the listener
    // must not be null.
    btn_pos.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        listener.onClick(v);
        dialog.dismiss();
      }
    });
    return this;
  }

  public AlertDialogBuilder setNegativeButton(String text, final View.OnClickListener listener) {
    showNegBtn = true;
    if ("".equals(text)) {
      btn_neg.setText("取消");
    } else {
      btn_neg.setText(text);
    }
    btn_neg.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        listener.onClick(v);
        dialog.dismiss();
      }
    });
    return this;
  }

  private void setLayout() {
    View btnNegParent = (View) btn_neg.getParent();
    View btnPosParent = (View) btn_pos.getParent();
    View titleParent = (View) txt_title.getParent();

    // If neither a title nor a message was set, a default title is shown so the dialog does not
    // appear empty.
    if (!showTitle && !showMsg) {
      txt_title.setText("标题ʾ");
      titleParent.setVisibility(View.VISIBLE);
    }

    if (showTitle) {
      titleParent.setVisibility(View.VISIBLE);
    }

    if (showMsg) {
      txt_msg.setVisibility(View.VISIBLE);
    }

    // If no button was set, a positive button with a default label is added that only dismisses
    // the dialog.
    if (!showPosBtn && !showNegBtn) {
      btn_pos.setText("确定");
      btnPosParent.setVisibility(View.VISIBLE);
      btn_pos.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          dialog.dismiss();
        }
      });
    }

    // The last three checks handle the other button combinations. Each one reveals only the parent
    // containers of the buttons that were set.
    if (showPosBtn && showNegBtn) {
      btnPosParent.setVisibility(View.VISIBLE);
      btnNegParent.setVisibility(View.VISIBLE);
    }

    if (showPosBtn && !showNegBtn) {
      btnPosParent.setVisibility(View.VISIBLE);
    }

    if (!showPosBtn && showNegBtn) {
      btnNegParent.setVisibility(View.VISIBLE);
    }
  }

  /**
   * setLayout must run before dialog.show() because the hidden parts only become visible there.
   */
  public void show() {
    setLayout();
    dialog.show();
  }
}
