/*
 * Exam screen fixed to type "exam", whatever settype receives.
 */
package com.raldebex.wuhuaniu.framelayout;

public class QuestListFrame extends ExamFrame {

	@Override
	public void settype(String type) {
		super.settype("exam");
	}

}
