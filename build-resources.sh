#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes on the class path and links
# the app's and the libraries' resources with Debian's aapt: R.java for every package, the resource
# package and the file that tells Robolectric where they are.
set -e
T=target
[ -f $T/resources.ap_ ] && [ -z "$(find pom.xml src/main/res src/main/AndroidManifest.xml $T/aars -newer $T/resources.ap_)" ] && exit 0
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes/com/android/tools $T/generated-sources/r
packages=""
libraries=""
for aar in $T/aars/*.aar; do
    dir=$T/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes
    done
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    if [ -d "$dir/res" ]; then
        # aapt 1 reads neither <id name=""/> in values, attr formats on android: attributes, nor
        # forward @id references.
        find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E \
            -e 's/<id name="([^"]*)"[^>]*\/>/<item type="id" name="\1"\/>/g' \
            -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
        find "$dir/res" -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
        libraries="$libraries -S $dir/res"
    fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $libraries \
    -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "${packages#:}"
cat > $T/classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=free.translate.all.language.voice.chat.translator
EOF
