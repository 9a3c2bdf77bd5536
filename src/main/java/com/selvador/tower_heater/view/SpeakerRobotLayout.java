/*
 * Switches one inflated layout among display states. setResolveState shows the parsing animation,
 * and setAnswer and setNormalState show text with the list hidden. setContacts refills the
 * contacts list and shows it with its tip, and setDisPlayContactsIndex scrolls it. The adapter is
 * built over the same contacts object that setContacts clears and refills, so that list must only
 * be changed in place.
 */
package com.selvador.tower_heater.view;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvador.tower_heater.R;
import com.selvador.tower_heater.adapter.CommonAdapter;
import com.selvador.tower_heater.databinding.SpeakerContactsItemBinding;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Compound view that shows the recognized speech text, a parsing animation, or a numbered contact
 * list. The child views are looked up in onFinishInflate (called by the one-argument constructor
 * for a view made in code), so the state setters must not run before inflation finishes.
 */
public class SpeakerRobotLayout extends FrameLayout {

    /**
     * Kept for the layout manager and adapter built in onFinishInflate, which runs after the
     * constructor has set it.
     */
    private Context context;

    private TextView speechText;  //语音转换文本
    private LinearLayout robotParseLayout; //语音解析中画面
    private AVLoadingIndicatorView parseAnima; //语音解析动画

    /**
     * Backing list handed to the adapter; replacing this reference instead of mutating it would
     * leave the adapter showing the old list.
     */
    private List<Map<String, String>> contacts = new ArrayList<>();

    private CommonAdapter<Map<String, String>, SpeakerContactsItemBinding> adapter;
    private RecyclerView contactsList;
    private TextView contactsTips;

    public SpeakerRobotLayout(Context context) {
        this(context, null);
        // Made in code, no inflater calls onFinishInflate, so the children are looked up here.
        onFinishInflate();
    }

    public SpeakerRobotLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // With attachToRoot true, the inflated children sit directly under this FrameLayout, where
        // the findViewById calls in onFinishInflate look for them.
        LayoutInflater.from(context).inflate(R.layout.speaker_robot_layout, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        speechText = findViewById(R.id.speaker_robot_tv);
        speechText.setMovementMethod(ScrollingMovementMethod.getInstance());

        robotParseLayout = findViewById(R.id.robot_parse_layout);
        parseAnima = findViewById(R.id.parse_anima);
        contactsTips = findViewById(R.id.call_mode_tips);

        contactsList = findViewById(R.id.contacts_list);
        contactsList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CommonAdapter<Map<String, String>, SpeakerContactsItemBinding>(context, R.layout.speaker_contacts_item, contacts) {
            @Override
            public void convert(SpeakerContactsItemBinding binding, Map<String, String> map, int position) {
                // Rows are numbered from 1, so adapter position 0 shows "1".
                binding.contacsItemIndex.setText((position + 1) + "");
                binding.contacsItemName.setText(map.get("name"));
                binding.contacsItemNumber.setText(map.get("number"));
            }
        };

        contactsList.setAdapter(adapter);
    }

    /**
     * Hides the text with INVISIBLE, so it keeps its space, and leaves the contacts list and tips
     * as they were.
     */
    public void setResolveState() {
        speechText.setVisibility(INVISIBLE);
        robotParseLayout.setVisibility(VISIBLE);
        parseAnima.show();
    }

    public void setNormalState() {
        speechText.setVisibility(VISIBLE);
        speechText.setText("");
        robotParseLayout.setVisibility(INVISIBLE);
        parseAnima.hide();
        contactsList.setVisibility(GONE);
        contactsTips.setVisibility(GONE);
    }

    /**
     * Stops the animation but leaves robotParseLayout's visibility unchanged. The entries are
     * copied into contacts, so later changes to the caller's list do not reach the view. A null
     * list throws from addAll.
     */
    public void setContacts(String tips, List<Map<String, String>> list) {
        speechText.setVisibility(VISIBLE);
        speechText.setText(tips);
        parseAnima.hide();
        contactsList.setVisibility(VISIBLE);
        contactsTips.setVisibility(VISIBLE);
        contacts.clear();
        contacts.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * index is a zero-based adapter position, one less than the number shown in that row.
     */
    public void setDisPlayContactsIndex(int index) {
     contactsList.scrollToPosition(index);
    }

    /**
     * Gives the same visibility result as setNormalState, but shows answer as the text instead of
     * an empty string.
     */
    public void setAnswer(String answer) {
        speechText.setVisibility(VISIBLE);
        robotParseLayout.setVisibility(INVISIBLE);
        parseAnima.hide();
        contactsList.setVisibility(GONE);
        contactsTips.setVisibility(GONE);
        speechText.setText(answer);
    }
}
