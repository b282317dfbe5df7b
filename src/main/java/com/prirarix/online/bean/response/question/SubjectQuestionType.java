/*
 * Wraps a map from Integer keys to lists of QuestionType, with no accessors.
 */
package com.prirarix.online.bean.response.question;

import com.prirarix.online.bean.voice.question.QuestionType;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SubjectQuestionType implements Serializable {
    private Map<Integer, List<QuestionType>> data;
}
