/*
 * Saves quiz records and reads them back either by quiz id alone or by quiz id together with
 * course and user. Each controller uses its own Realm, opened by RealmBase.
 */
package com.raltavex.realmdatabase.quiz;

import com.raltavex.realmdatabase.users.RealmBase;

import io.realm.RealmResults;

public class QuizRealmController extends RealmBase {

    public void saveQuizData(QuizDataBase quizDataBase) {

        realm.beginTransaction();
        realm.copyToRealm(quizDataBase);
        realm.commitTransaction();

    }


    /**
     * All three filters must match. The first match is returned, or null when there is none.
     */
    public QuizDataBase getQuizData(long id, long course_id, long user_id) {
        return realm.where(QuizDataBase.class).
                equalTo("id", id).equalTo("course_id", course_id).equalTo("user_id", user_id).findFirst();
    }


    public RealmResults<QuizDataBase> getAllQuizData(long course_id, long user_id) {
        return realm.where(QuizDataBase.class).equalTo("course_id", course_id).equalTo("user_id", user_id).findAll();
    }

    /**
     * Filters by id only, so the row it returns can belong to any course or user.
     */
    public QuizDataBase getSingleQuiz(long id) {
        return realm.where(QuizDataBase.class).equalTo("id", id).findFirst();
    }


}
