package com.zenmelin.sdk.base.lthelp;

/** How the AI-help conversation opens: show the human-service button on the bot page, and the conversation intent. */
public class LTBaseAIHelpConversationConfig {
    private boolean showHumanInBotPage;
    private int conversationIntent;

    public void setShowHumanInBotPage(boolean showHumanInBotPage) {
        this.showHumanInBotPage = showHumanInBotPage;
    }

    public void setConversationIntent(int conversationIntent) {
        this.conversationIntent = conversationIntent;
    }

    @Override
    public String toString() {
        return "LTBaseAIHelpConversationConfig{showHumanInBotPage=" + showHumanInBotPage + ", conversationIntent=" + conversationIntent + "}";
    }
}
