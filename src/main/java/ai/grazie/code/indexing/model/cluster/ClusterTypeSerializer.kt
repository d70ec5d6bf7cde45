/*
 * Converts ClusterType to and from JSON, writing one shape but reading two. Serialization always
 * emits an object whose "_type" field holds the fully qualified case name. Deserialization accepts
 * either that object or a bare string holding the short ClusterType.name. Unrecognised input is
 * logged and mapped to DirLevelBased instead of failing. Both directions cast to the JSON-specific
 * encoder or decoder, so only a Json format can use this serializer.
 */
package ai.grazie.code.indexing.model.cluster

import ai.grazie.utils.StringValueClassSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive

object ClusterTypeSerializer : KSerializer<ClusterType> {
    /**
     * Supplies the string descriptor reused below, parsing with createFromTypeString and writing
     * the short name.
     */
    private object StringSerializer : StringValueClassSerializer<ClusterType>(
        "ClusterType",
        ClusterTypeSerializer::createFromTypeString,
        { it.name },
    )

    override val descriptor: SerialDescriptor = StringSerializer.descriptor

    override fun serialize(encoder: Encoder, value: ClusterType) {
        // `encodeJsonElement` requires a `JsonEncoder`
        with (encoder as JsonEncoder) {
            encodeJsonElement(oldFormatJsonObject(value))
        }
    }

    override fun deserialize(decoder: Decoder): ClusterType =
        with (decoder as JsonDecoder) {
            val element = decodeJsonElement()

            when {
                // Example: the string "none" yields ClusterType.None, while "foo" logs a warning
                // and yields DirLevelBased.
                element is JsonPrimitive && element.isString -> createFromTypeString(element.content)

                // In the object form, createFromTypeName matches the qualified name held in
                // "_type".
                element is JsonObject && element.containsKey("_type") -> {
                    createFromTypeName(element["_type"]?.jsonPrimitive?.content ?: "")
                }

                else -> {
                    ClusterType.logger.warning { "Unknown cluster type format: $element" }
                    ClusterType.DirLevelBased
                }
            }
        }

    @Deprecated("Will be removed when all clients are updated")
    private fun createFromTypeName(typeName: String): ClusterType =
        when (typeName) {
            "ai.grazie.code.indexing.model.cluster.ClusterType.DirLevelBased" -> ClusterType.DirLevelBased
            "ai.grazie.code.indexing.model.cluster.ClusterType.None" -> ClusterType.None
            else -> {
                ClusterType.logger.warning { "Unknown cluster type: $typeName" }
                ClusterType.DirLevelBased
            }
        }

    private fun createFromTypeString(typeName: String): ClusterType =
        when (typeName) {
            ClusterType.DirLevelBased.name -> ClusterType.DirLevelBased
            ClusterType.None.name -> ClusterType.None
            else -> {
                ClusterType.logger.warning { "Unknown cluster type: $typeName" }
                ClusterType.DirLevelBased
            }
        }

    /**
     * Example: None becomes {"_type": "ai.grazie.code.indexing.model.cluster.ClusterType.None"}.
     * The when is exhaustive over the sealed cases, so any new case needs a branch here.
     */
    private fun oldFormatJsonObject(type: ClusterType): JsonObject =
        JsonObject(
            mapOf(
                "_type" to JsonPrimitive (
                    "ai.grazie.code.indexing.model.cluster.ClusterType." +
                            when (type) {
                                is ClusterType.DirLevelBased -> "DirLevelBased"
                                is ClusterType.None -> "None"
                            }
                )
            )
        )
}
