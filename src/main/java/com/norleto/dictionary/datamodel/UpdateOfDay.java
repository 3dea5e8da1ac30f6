/*
 * Holds four boxed Long values named word, vocab, video and sentence. Because they are Long rather
 * than long, each can be null until set, so callers that unbox them must check for null first.
 */
package com.norleto.dictionary.datamodel;

public class UpdateOfDay {

    Long word;

    Long vocab;

    Long video;

    Long sentence;

    public Long getSentence() {
        return sentence;
    }

    public Long getVideo() {
        return video;
    }

    public Long getVocab() {
        return vocab;
    }

    public Long getWord() {
        return word;
    }

    public void setSentence(Long sentence) {
        this.sentence = sentence;
    }

    public void setVideo(Long video) {
        this.video = video;
    }

    public void setVocab(Long vocab) {
        this.vocab = vocab;
    }

    public void setWord(Long word) {
        this.word = word;
    }
}
