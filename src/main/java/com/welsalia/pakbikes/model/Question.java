/*
 * Data holder for one asked question: its author's name, picture and id, its date and its answer
 * count, all filled through setters.
 */
package com.welsalia.pakbikes.model;

/**
 * A row of the Conversation table: one asked question and its answer count.
 */
public class Question {

    private int id;
    private String userImage;
    private String userName;
    private String date;
    /**
     * Count of answers as supplied to its setter; nothing here recounts it.
     */
    private int totalAwnsers;
    private String askedQuestion;
    /**
     * A long, like the Message and SessionManager user ids, so it can be compared with them
     * directly.
     */
    private long userId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Writes the same date field as setDate.
     */
    public void setQueDate(String date) {
        this.date = date;
    }

    public int getTotalAwnsers() {
        return totalAwnsers;
    }

    public void setTotalAwnsers(int totalAwnsers) {
        this.totalAwnsers = totalAwnsers;
    }

    public String getAskedQuestion() {
        return askedQuestion;
    }

    public void setAskedQuestion(String askedQuestion) {
        this.askedQuestion = askedQuestion;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
