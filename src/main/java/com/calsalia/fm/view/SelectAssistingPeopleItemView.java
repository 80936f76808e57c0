/*
 * A row view for one assisting person, inflated from a layout, showing the person's name and a
 * proportional value with increase, decrease and delete controls. It receives the chosen name
 * through the selection activity's return listener and forwards delete clicks to an
 * OnDelAssistingPeopleListener set by its owner; the getters let the owner read the name and value
 * back as text.
 */
package com.calsalia.fm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.activity.FmSelectAssistingPeopleActivity;

public class SelectAssistingPeopleItemView extends LinearLayout implements View.OnClickListener,
        FmSelectAssistingPeopleActivity.OnReturnBackAssistingPeopleListener {

    private TextView mAssistingPeopleName;
    private ImageView mAssistingPeopleArrow;
    private TextView mAssistingPeopleDel;
    private TextView mIncreaseBtn;
    private TextView mDecreaseBtn;
    private TextView mProportionalValue;
    private OnDelAssistingPeopleListener mOnReturnBackAssistingPeopleListener;
    private Context mContext;

    /**
     * Only this constructor inflates the layout and binds the child views and click handlers; the
     * two attribute constructors leave every field unset.
     */
    public SelectAssistingPeopleItemView(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.select_assisting_people_item, this);
        mAssistingPeopleName = (TextView) findViewById(R.id.assisting_people_name);
        mAssistingPeopleArrow = (ImageView) findViewById(R.id.iv_right_arrow);
        mAssistingPeopleDel = (TextView) findViewById(R.id.assisting_people_del);
        mIncreaseBtn = (TextView) findViewById(R.id.increase_btn);
        mDecreaseBtn = (TextView) findViewById(R.id.decrease_btn);
        mProportionalValue = (TextView) findViewById(R.id.proportional_value);
        mAssistingPeopleDel.setOnClickListener(this);
        mIncreaseBtn.setOnClickListener(this);
        mDecreaseBtn.setOnClickListener(this);

    }

    public SelectAssistingPeopleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectAssistingPeopleItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void setProportionalValue(String s) {
        mProportionalValue.setText(s);
    }

    /**
     * Returns the text shown, which is an empty string once increase or decrease has been pressed.
     */
    public String getProportionalValue() {
        return mProportionalValue.getText().toString();
    }

    private void setAssistingPeopleName(String name) {
        mAssistingPeopleName.setText(name);
    }

    public String getAssistingPeopleName() {
        return mAssistingPeopleName.getText().toString();
    }

    private void initView() {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.assisting_people_del) {
            // Calls the listener directly, so setOnDelAssistingPeopleListener must have been
            // called before a delete click.
            mOnReturnBackAssistingPeopleListener.OnDelAssistingPeople();
        } else if (id == R.id.increase_btn) {
            // Both increase and decrease set the shown value to an empty string.
            setProportionalValue("");
        } else if (id == R.id.decrease_btn) {
            setProportionalValue("");
        }
    }

    @Override
    public void onReturnAssistingPeopleName(String result_person_name, String result_person_id) {
        setAssistingPeopleName(result_person_name);
    }

    public void setOnDelAssistingPeopleListener(OnDelAssistingPeopleListener callBack) {
        mOnReturnBackAssistingPeopleListener = callBack;
    }

    /**
     * Fired when the row's delete control is clicked; it carries no arguments, so the owner tells
     * rows apart by which listener it registered on each.
     */
    public interface OnDelAssistingPeopleListener {
        public void OnDelAssistingPeople();

    }

}
