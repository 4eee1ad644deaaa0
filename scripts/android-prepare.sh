#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied (their classes onto the class path: test-only
# ones apart, where surefire doesn't look for tests) and has
# Debian's aapt make R and the resource package that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/test-aar-classes $t/test-classes/com/android/tools $t/generated-sources/r
res_args=()
packages=()
for scope in main test; do
    dest=$t/classes
    [ $scope = test ] && dest=$t/test-aar-classes
    for aar in $t/aars/$scope/*.aar; do
        [ -e "$aar" ] || continue
        dir=$t/aar/$(basename "$aar" .aar)
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -qq -o "$jar" -x 'META-INF/*' -d $dest 2>/dev/null
        done
        [ $scope = test ] && continue
        if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f | head -1)" ]; then
            res_args+=(-S "$dir/res")
        fi
        if [ -n "$(find "$dir/res" -type f 2>/dev/null | head -1)" ] || [ -s "$dir/R.txt" ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$extra"
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.selvolia.health.app.circle
PROPS
