/*
 * Serializable description of a tutorial: id, title, difficulty text, estimated time text, a cover
 * colour int and an ordered list of steps. Each step is a nested serializable holder with its own
 * index, title, description and illustration colour. Both classes are plain getter/setter
 * containers with no validation or defaults beyond Java's zero and null.
 */
package tai.mengzhu.circle.entity;

import java.io.Serializable;
import java.util.List;

public class TutorialModel implements Serializable {
    private int id;
    private String title;
    private String difficulty;
    private String estimatedTime;
    private int coverColor;
    /**
     * Holds whatever list setSteps received. getSteps hands back that same reference, so callers
     * share and can modify it. It stays null until set.
     */
    private List<TutorialStep> steps;

    public int getCoverColor() {
        return coverColor;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public String getEstimatedTime() {
        return estimatedTime;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<TutorialStep> getSteps() {
        return steps;
    }

    public String getTitle() {
        return title;
    }

    public void setCoverColor(int coverColor) {
        this.coverColor = coverColor;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public void setEstimatedTime(String estimatedTime) {
        this.estimatedTime = estimatedTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSteps(List<TutorialStep> steps) {
        this.steps = steps;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Static and Serializable so that a TutorialModel's step list can be serialized along with it.
     * Java serialization would fail on a non-serializable element.
     */
    public static class TutorialStep implements Serializable {
        /**
         * The stored stepIndex is independent of the step's position in the list; nothing here
         * keeps the two in step.
         */
        private int stepIndex;
        private String title;
        private String description;
        private int illustrationColor;

        public String getDescription() {
            return description;
        }

        public int getIllustrationColor() {
            return illustrationColor;
        }

        public int getStepIndex() {
            return stepIndex;
        }

        public String getTitle() {
            return title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setIllustrationColor(int illustrationColor) {
            this.illustrationColor = illustrationColor;
        }

        public void setStepIndex(int stepIndex) {
            this.stepIndex = stepIndex;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
