/*
 * Click handler for one feedback tag view that flips the view's selected state and mirrors it in
 * the activity's selectedTags. Selecting adds the tag text only if it is absent, so repeated
 * toggles leave no duplicates, and deselecting removes it. The state is read back from the view
 * after the flip, so the view and the collection stay in step.
 */
package app.vpn.status;

import android.view.View;
import android.widget.TextView;

import com.soldemex.freevpn.hotspotvpn.activity.FeedbackActivity;

// 标签点击的回调
public final class TagClickListener implements View.OnClickListener {

    // 执行对象
    public final FeedbackActivity activity;

    // 当前点击的标签view
    public final TextView tagView;

    // 文本内容
    public final String tagText;

    @Override
    public final void onClick(View view) {
        // 与原状态相反
        tagView.setSelected(!tagView.isSelected());

        // 如果选中了 且原列表中没有该标签，就加进去
        if (tagView.isSelected()) {
            if (!activity.selectedTags.contains(tagText)) {
                activity.selectedTags.add(tagText);
            }

            // 移除相关的tags
        } else {
            activity.selectedTags.remove(tagText);
        }

    }

    public TagClickListener(FeedbackActivity activity, TextView tagView, String tagText) {
        this.activity = activity;
        this.tagView = tagView;
        this.tagText = tagText;
    }

}
