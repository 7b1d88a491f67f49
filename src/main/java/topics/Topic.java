/*
 * Value type identifying a topic by code, taxonomy version and model version. Equality compares
 * all three fields, and hashCode mixes the same three, so equal topics hash equally.
 */
package topics;

import text.Strings;

import format.TopicText;

public final class Topic {
    public final long taxonomyVersion;
    public final long modelVersion;
    public final int topicCode;

    public Topic(int topicCode, long taxonomyVersion, long modelVersion) {
        this.taxonomyVersion = taxonomyVersion;
        this.modelVersion = modelVersion;
        this.topicCode = topicCode;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Topic)) {
            return false;
        }
        Topic other = (Topic) object;
        return this.taxonomyVersion == other.taxonomyVersion && this.modelVersion == other.modelVersion && this.topicCode == other.topicCode;
    }

    @Override
    public final int hashCode() {
        // Each long is folded into an int by XOR-ing its high and low halves, then combined with
        // the multiplier 31. For taxonomy 1, model 2 and code 3 this gives (1*31 + 2)*31 + 3 =
        // 1026.
        return (((int) (this.taxonomyVersion ^ (this.taxonomyVersion >>> 32)) * 31) + (int) (this.modelVersion ^ (this.modelVersion >>> 32))) * 31 + this.topicCode;
    }

    @Override
    public final String toString() {
        // The labelled fields are built in a StringBuilder. Appending the code and closing text,
        // and wrapping with the "Topic { " prefix, are left to the Strings and TopicText helpers.
        return Strings.wrap("Topic { ", TopicText.appendCode(new StringBuilder("TaxonomyVersion=").append(this.taxonomyVersion).append(", ModelVersion=").append(this.modelVersion).append(", TopicCode="), this.topicCode, " }"));
    }
}
