/*
 * Exam variant of ExamFrame: every settype call stores "exam" instead of its argument.
 */
package com.raldebex.wuhuaniu.framelayout;

public class ExamEFrame extends ExamFrame {
    @Override
    public void settype(String type) {
        super.settype("exam");
    }
}
