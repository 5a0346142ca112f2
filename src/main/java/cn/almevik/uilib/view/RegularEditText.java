/*
 * An EditText that checks its text against two regular expressions. Every edit must fully match
 * the input pattern, and isPass tests the current text against the pass pattern when asked. Both
 * patterns come from XML attributes or setters, and null or empty values fall back to ".*". Each
 * added TextWatcher is wrapped in RegularTextWatcher, which snapshots the text before each change
 * and restores it when the new text fails the input pattern.
 */
package cn.almevik.uilib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.R;

import java.util.regex.Pattern;

public class RegularEditText extends EditText {

	private static final String ANYTHING_CHAR = ".*";

	// 输入的正则
	private String inputRegular = ANYTHING_CHAR;
	// 通过的正则
	private String passRegular = ANYTHING_CHAR;

	public RegularEditText(Context context) {
		super(context);
	}

	public RegularEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public RegularEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		TypedArray ta = getContext().obtainStyledAttributes(attrs,
				R.styleable.RegularEditText);
		inputRegular = ta
				.getString(R.styleable.RegularEditText_InputRegular);
		passRegular = ta.getString(R.styleable.RegularEditText_PassRegular);
		if (StringUtils.strictNullOrEmpty(inputRegular)) {
			inputRegular = ANYTHING_CHAR;
		}
		if (StringUtils.strictNullOrEmpty(passRegular)) {
			passRegular = ANYTHING_CHAR;
		}
		addTextChangedListener(new RegularTextWatcher());
	}

	@Override
	public void addTextChangedListener(TextWatcher watcher) {
		// Outside watchers are wrapped so that each one runs the input check and then forwards its
		// callbacks; the internal watcher is already of this type and is added as it is.
		if (!(watcher instanceof RegularTextWatcher)) {
			watcher = new RegularTextWatcher(watcher);
		}
		super.addTextChangedListener(watcher);
	}

	public void setInputRegular(String inputRegular) {
		this.inputRegular = inputRegular;
		if (StringUtils.strictNullOrEmpty(inputRegular)) {
			this.inputRegular = ANYTHING_CHAR;
		}
	}

	public void setPassRegular(String passRegular) {
		this.passRegular = passRegular;
		if (StringUtils.strictNullOrEmpty(passRegular)) {
			this.passRegular = ANYTHING_CHAR;
		}

	}
	
	public boolean isPass(){
		// matches() needs the whole text to fit the pattern, not just a part of it; the pattern is
		// compiled again on every call.
		if(Pattern.compile(passRegular).matcher(getText()).matches()){
			return true;
		}
		return false;
	}
	
	private boolean isInput(String str){
		if(Pattern.compile(inputRegular).matcher(str).matches()){
			return true;
		}
		return false;
	}
	
	private class RegularTextWatcher implements TextWatcher {
		
		private TextWatcher textWatcher;
		private String before = "";
		private int selectionStart;
		
		public RegularTextWatcher(){
			
		}
		
		public RegularTextWatcher(TextWatcher textWatcher){
			this.textWatcher = textWatcher;
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (!s.toString().equals(before)) {
				if (!isInput(s.toString())) {
					// Empty text is kept even when it fails the input pattern, so the field can
					// always be cleared.
					if (!"".equals(s.toString())) {
						int changeStart = selectionStart;
						// setText fires every watcher again on the restored text, which is then
						// checked in the same way.
						setText(before);
						// changeStart is where the rejected change began. For example, a bad
						// character typed at position 3 leaves the cursor at 3. A change at 0
						// moves the cursor to the end.
						if(changeStart==0){
							setSelection(getText().length());
						}else{
							setSelection(changeStart);
						}
					}
				}
			}
			
			if(textWatcher!=null){
				// Passes getText() rather than s, so the wrapped watcher sees the text after any
				// revert.
				textWatcher.afterTextChanged(getText());
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// This snapshot is what afterTextChanged restores when an edit is rejected.
			before = s.toString();
			
			if(textWatcher!=null){
				textWatcher.beforeTextChanged(s, start, count, after);
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
			CommonLogUtils.logD("s::"+start+",b::"+before);
			// Records where the change began, so that afterTextChanged can place the cursor after
			// a revert.
			selectionStart = start;
			
			if(textWatcher!=null){
				textWatcher.onTextChanged(s, start, before, count);
			}
		}
	}
}
