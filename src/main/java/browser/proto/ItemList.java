/*
 * Encodes and decodes a protobuf lite message whose only known field, number 1, repeats nested
 * Item messages, using the protobuf runtime bundled inside kotlin-reflect. Parsing goes through
 * PARSER into the private stream constructor, which collects items, keeps any other fields as raw
 * bytes and freezes the list; writing emits the items and then those bytes. Builder accumulates
 * items copy-on-write over a possibly shared list, tracked by bit 1 of bitField0_, and
 * buildPartial hands that list to a new message. items is assigned only during construction or in
 * buildPartial, which is what lets size and initialization be memoized.
 */
package browser.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.protobuf.AbstractMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.AbstractParser;
import kotlin.reflect.jvm.internal.impl.protobuf.ByteString;
import kotlin.reflect.jvm.internal.impl.protobuf.CodedInputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLiteOrBuilder;
import kotlin.reflect.jvm.internal.impl.protobuf.Parser;

public final class ItemList extends GeneratedMessageLite
        implements MessageLiteOrBuilder {
    /**
     * Decoding goes straight to the stream constructor; on a read error the thrown exception
     * carries the partly filled message.
     */
    public static Parser<ItemList> PARSER = new AbstractParser<ItemList>() {
        @Override
        public ItemList parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new ItemList(input, extensionRegistry);
        }
    };
    private static final ItemList DEFAULT_INSTANCE;
    /**
     * Memo for isInitialized: -1 not yet computed, 1 true, 0 false; the serialized-size memo below
     * likewise uses -1 for not yet computed.
     */
    private byte memoizedIsInitialized;
    private int memoizedSerializedSize;
    private List<Item> items;
    /**
     * Bytes of every field other than 1, exactly as read, written back after the items so unknown
     * data survives a round trip.
     */
    private final ByteString unknownFields;

    static {
        // Has an empty immutable list and no unknown bytes, and Builder.mergeFrom treats it, by
        // identity, as having nothing to merge.
        DEFAULT_INSTANCE = new ItemList(true);
        DEFAULT_INSTANCE.initFields();
    }

    private ItemList(GeneratedMessageLite.Builder builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = builder.getUnknownFields();
    }

    private ItemList(boolean noInit) {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = ByteString.EMPTY;
    }

    public static ItemList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void initFields() {
        this.items = Collections.emptyList();
    }

    public static Builder newBuilder() {
        return Builder.create();
    }

    public static Builder newBuilder(ItemList prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public List<Item> getItemList() {
        return this.items;
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public Builder toBuilder() {
        return newBuilder(this);
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        for (int i = 0; i < this.items.size(); i++) {
            // computeMessageSize adds the tag and length prefix to each item's own size: an item
            // of 3 bytes costs 1 + 1 + 3 = 5, so two such items plus 4 unknown bytes give 14.
            size += CodedOutputStream.computeMessageSize(1, this.items.get(i));
        }
        size += this.unknownFields.size();
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Computes and memoizes the sizes first, since writeMessage writes each item's length
        // prefix from its serialized size.
        getSerializedSize();
        for (int i = 0; i < this.items.size(); i++) {
            output.writeMessage(1, this.items.get(i));
        }
        // Unknown fields are written after the items, whatever their position in the input.
        output.writeRawBytes(this.unknownFields);
    }

    @Override
    public Parser<ItemList> getParserForType() {
        return PARSER;
    }

    @Override
    public final boolean isInitialized() {
        // No code sets the memo to 0, so this returns true on every call and build never throws.
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == (byte) 1) {
            return true;
        }
        if (isInitialized == (byte) 0) {
            return false;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    public int getItemCount() {
        return this.items.size();
    }

    private ItemList(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        initFields();
        int mutable_bitField0_ = 0;
        ByteString.Output unknownFieldsBuilder = ByteString.newOutput();
        // Unknown fields are re-encoded into this stream, which has a one-byte buffer, and become
        // unknownFields once parsing stops.
        CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(unknownFieldsBuilder, 1);
        boolean done = false;
        while (!done) {
            try {
                try {
                    int tag = input.readTag();
                    // Tag 0 marks the end of input, and 10 is field 1 with the length-delimited
                    // wire type (1 << 3 | 2). Any other tag is copied to the unknown stream, and
                    // parseUnknownField returning false, as for an end-group tag, also stops the
                    // loop.
                    if (tag == 0) {
                        done = true;
                    } else if (tag != 10) {
                        if (!parseUnknownField(input, unknownFieldsCodedOutput,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                    } else {
                        // Field 1, length-delimited: one repeated item
                        if ((mutable_bitField0_ & 1) != 1) {
                            // The list starts as the shared empty list, so the first item swaps in
                            // a private ArrayList and sets the bit; later items reuse that list.
                            this.items = new ArrayList();
                            mutable_bitField0_ |= 1;
                        }
                        this.items.add(input.readMessage(Item.PARSER, extensionRegistry));
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e2) {
                    throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
                }
            } catch (Throwable th) {
                // On failure, the same finishing steps as the normal exit run before rethrowing,
                // so the unfinished message also has a frozen list and its unknown bytes.
                if ((mutable_bitField0_ & 1) == 1) {
                    this.items = Collections.unmodifiableList(this.items);
                }
                try {
                    // A flush error is dropped; the finally block still captures whatever bytes
                    // reached the builder.
                    unknownFieldsCodedOutput.flush();
                } catch (IOException e) {
                } finally {
                    this.unknownFields = unknownFieldsBuilder.toByteString();
                }
                makeExtensionsImmutable();
                throw th;
            }
        }
        if ((mutable_bitField0_ & 1) == 1) {
            this.items = Collections.unmodifiableList(this.items);
        }
        try {
            unknownFieldsCodedOutput.flush();
        } catch (IOException e3) {
        } finally {
            this.unknownFields = unknownFieldsBuilder.toByteString();
        }
        makeExtensionsImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ItemList, Builder>
            implements MessageLiteOrBuilder {
        private int bitField0_;
        private List<Item> items = Collections.emptyList();

        private Builder() {
            init();
        }

        private static Builder create() {
            return new Builder();
        }

        private void init() {
        }

        @Override
        public Builder clone() {
            // buildPartial freezes this builder's list and the new builder adopts it by sharing,
            // so each copies the list before changing it again.
            return create().mergeFrom(buildPartial());
        }

        private void ensureItemsIsMutable() {
            // Bit 1 set means this builder owns a private ArrayList; otherwise items may be shared
            // with a message or another builder and must be copied first.
            if ((this.bitField0_ & 1) != 1) {
                this.items = new ArrayList(this.items);
                this.bitField0_ |= 1;
            }
        }

        @Override
        public ItemList build() {
            ItemList result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }

        public ItemList buildPartial() {
            ItemList result = new ItemList(this);
            // Freezing the list and clearing the bit hand it to the message, so a later merge into
            // this builder copies the list instead of changing the built message.
            if ((this.bitField0_ & 1) == 1) {
                this.items = Collections.unmodifiableList(this.items);
                this.bitField0_ &= -2;
            }
            result.items = this.items;
            return result;
        }

        @Override
        public Builder mergeFrom(ItemList other) {
            // Identity check: the default instance has nothing to add.
            if (other == ItemList.getDefaultInstance()) {
                return this;
            }
            if (!other.items.isEmpty()) {
                // An empty builder adopts other's list without copying and clears the bit, so the
                // next merge copies before appending; merging lists of 2 and then 3 items gives
                // one private list of 5.
                if (this.items.isEmpty()) {
                    this.items = other.items;
                    this.bitField0_ &= -2;
                } else {
                    ensureItemsIsMutable();
                    this.items.addAll(other.items);
                }
            }
            // Unknown bytes are concatenated, with other's after this builder's.
            setUnknownFields(getUnknownFields().concat(other.unknownFields));
            return this;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            ItemList parsedMessage = null;
            ItemList result;
            try {
                try {
                    result = ItemList.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Keeps what was read before the error so it can be merged into this builder
                    // before the exception is rethrown.
                    parsedMessage = (ItemList) e.getUnfinishedMessage();
                    throw e;
                }
            } catch (Throwable th) {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
                throw th;
            }
            if (result != null) {
                mergeFrom(result);
            }
            return this;
        }
    }
}
