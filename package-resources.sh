#!/bin/bash
# Unpacks the aars in target/aar and packs all resources with aapt into target/otpautocopy.ap_.
set -e
cd target
mkdir -p gen
for aar in aar/*.aar; do
    dir=${aar%.aar}
    unzip -qo "$aar" -d "$dir"
    unzip -qo "$dir/classes.jar" -d classes
    if [ -d "$dir/res" ]; then
        # Debian's aapt knows no <id> tag.
        find "$dir/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
        res="$res -S $dir/res"
    fi
    # A library with resources in its R.txt needs its own R class.
    if [ -s "$dir/R.txt" ]; then packages="$packages:$(grep -o 'package="[^"]*' "$dir/AndroidManifest.xml" | cut -c10-)"; fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -F otpautocopy.ap_ -J gen --extra-packages "${packages#:}"
# The app's own R.java is kept by hand.
rm gen/com/example/otpautocopy/R.java
javac -d classes $(find gen -name R.java)
