package it.telteto.diablosuperbiker.model;

/** A question and its answer of the legacy FAQ page. */
public class Faq {

    private final String question;
    private final String answer;

    public Faq(String answer, String question) {
        this.question = question;
        this.answer = answer;
    }

    public String getQuestion() { return question; }

    public String getAnswer() { return answer; }
}
